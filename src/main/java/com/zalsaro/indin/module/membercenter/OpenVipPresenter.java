/*
 * Drives the VIP purchase screen. start() first subscribes to purchase-success events on the
 * RxBus, delivered on the main thread, and then requests the VIP price configuration. Each result
 * goes to the attached view through onGetVipProductSuccess or onReceiveBuyVip. Both observers are
 * built with this presenter, and each callback reads the view afresh and skips it when it is null.
 */
package com.zalsaro.indin.module.membercenter;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class OpenVipPresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.membercenter.OpenVipContract.View> implements com.zalsaro.indin.module.membercenter.OpenVipContract.Presenter {

    /**
     * Calls the remote price config with the fixed argument 1 and hands the returned VipPricesBean
     * to the view.
     */
    private final void getVipProduct() {
        com.zalsaro.indin.datamodel.DataManager.Companion.remoteRepository().vipPriceConfig(1).subscribe(new com.zalsaro.indin.net.ApiObserver<com.zalsaro.indin.datamodel.entity.VipPricesBean>(this) {
            @java.lang.Override()
            public void doOnSuccess(@org.jetbrains.annotations.NotNull()
            com.zalsaro.indin.datamodel.entity.VipPricesBean data, @org.jetbrains.annotations.Nullable()
            java.lang.String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                // The view is read when the response arrives rather than when the request starts,
                // because it may have been detached in between.
                OpenVipContract.View mView = OpenVipPresenter.this.getMView();
                if (mView != null) {
                    mView.onGetVipProductSuccess(data);
                }
            }
        });
    }

    @java.lang.Override()
    public void start() {
        // the view is notified on the main thread when a VIP purchase completes
        RxBus.getInstance().register(BuyVipSuccessEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @java.lang.Override()
            public void onNext(@NotNull BuyVipSuccessEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                OpenVipContract.View mView = OpenVipPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveBuyVip();
                }
            }
        });
        // The bus listener is registered before the request, so a purchase event published while
        // prices are still loading still reaches the view.
        getVipProduct();
    }
}
