package com.zalsaro.indin.module.homemine;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.UserInfoChangeEvent;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import w.a.s0.d.a;

@e0(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\n\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005R\u0016\u0010\b\u001a\u00020\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\b\u0010\t\u00a8\u0006\u000b", d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMinePresenter;", "com/zalsaro/indin/module/homemine/HomeMineContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "", "getUserInfo", "()V", "start", "", "isFirst", "Z", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class HomeMinePresenter extends BasePresenter<HomeMineContract.View> implements HomeMineContract.Presenter {
    public boolean isFirst = true;

    @Override
    public void start() {
        RxBus.getInstance().register(RefreshedMoneyEvent.class).observeOn(a.b()).subscribe(new EventObserver<RefreshedMoneyEvent>(this) {
            @Override
            public void onNext(@NotNull RefreshedMoneyEvent t) {
                k0.q(t, "t");
                HomeMineContract.View mView = HomeMinePresenter.this.getMView();
                if (mView != null) {
                    mView.refreshMoney();
                }
            }
        });
        RxBus.getInstance().register(BuyVipSuccessEvent.class).observeOn(a.b()).subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @Override
            public void onNext(@NotNull BuyVipSuccessEvent t) {
                k0.q(t, "t");
                HomeMinePresenter.this.getUserInfo();
            }
        });
        RxBus.getInstance().register(UserInfoChangeEvent.class).observeOn(a.b()).subscribe(new EventObserver<UserInfoChangeEvent>(this) {
            @Override
            public void onNext(@NotNull UserInfoChangeEvent t) {
                k0.q(t, "t");
                HomeMinePresenter.this.getUserInfo();
            }
        });
    }

    @Override
    public void getUserInfo() {
        DataManager.Companion.remoteRepository().viewUserInfo(UserData.Companion.getInstance().getUserId()).subscribe(new ApiObserver<UserInfoBean>(this, isFirst ? 1 : 0) {
            @Override
            public void doOnSuccess(@NotNull UserInfoBean data, @Nullable String s) {
                k0.q(data, "data");
                HomeMinePresenter.this.isFirst = false;
                HomeMineContract.View mView = HomeMinePresenter.this.getMView();
                if (mView != null) {
                    mView.showUserInfo(data);
                }
            }
        });
    }
}
