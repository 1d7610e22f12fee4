package com.zalsaro.indin.module.membercenter;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;

import org.jetbrains.annotations.NotNull;

import w.a.s0.d.a;

@e0(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005\u00a8\u0006\b", d2 = {"Lcom/zalsaro/indin/module/membercenter/OpenVipPresenter;",
        "com/zalsaro/indin/module/membercenter/OpenVipContract$Presenter",
        "Lcom/zalsaro/indin/base/BasePresenter;", "", "getVipProduct", "()V", "start", "<init>",
        "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class OpenVipPresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.membercenter.OpenVipContract.View> implements com.zalsaro.indin.module.membercenter.OpenVipContract.Presenter {

    private final void getVipProduct() {
        com.zalsaro.indin.datamodel.DataManager.Companion.remoteRepository().vipPriceConfig(1).subscribe(new com.zalsaro.indin.net.ApiObserver<com.zalsaro.indin.datamodel.entity.VipPricesBean>(this) {
            @java.lang.Override()
            public void doOnSuccess(@org.jetbrains.annotations.NotNull()
            com.zalsaro.indin.datamodel.entity.VipPricesBean data, @org.jetbrains.annotations.Nullable()
            java.lang.String msg) {
                k0.q(data, "data");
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
        RxBus.getInstance().register(BuyVipSuccessEvent.class).observeOn(a.b())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @java.lang.Override()
            public void onNext(@NotNull BuyVipSuccessEvent t) {
                k0.q(t, "t");
                OpenVipContract.View mView = OpenVipPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveBuyVip();
                }
            }
        });
        getVipProduct();
    }
}
