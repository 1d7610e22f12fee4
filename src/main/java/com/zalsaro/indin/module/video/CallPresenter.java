/*
 * Sends the refused-video say-hello request for a target and confirms success with a toast. start
 * subscribes to buy-VIP success events on the RxBus and forwards each one to the attached view, so
 * nothing is forwarded until start has been called. The presenter itself is handed to both
 * observers.
 */
package com.zalsaro.indin.module.video;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import lib.toast.util.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CallPresenter extends BasePresenter<CallContract.View> implements CallContract.Presenter {

    @Override
    public void refusedVideosSayHello(@NotNull String targetId) {
        // Only the success path is overridden here, and it shows a toast, so the view is not told
        // about the result.
        DataManager.Companion.remoteRepository().refusedVideoSayhello(targetId)
                .subscribe(new ApiObserver<BaseBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        ToastUtils.show("提交拒绝反馈成功");
                    }
                });
    }

    @Override
    public void start() {
        // The subscription runs on the io scheduler, and events are observed on the Android main
        // thread so that the view callback runs on the UI thread.
        RxBus.getInstance().register(BuyVipSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
                    @Override
                    public void onNext(@NotNull BuyVipSuccessEvent t) {
                        // The view can be null when no view is attached, and the event is then
                        // dropped.
                        CallContract.View view = CallPresenter.this.getMView();
                        if (view != null) {
                            view.onReceiverBuyVipEvent();
                        }
                    }
                });
    }
}
