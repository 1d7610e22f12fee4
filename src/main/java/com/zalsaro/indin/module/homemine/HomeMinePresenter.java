package com.zalsaro.indin.module.homemine;

import kotlin.jvm.internal.Intrinsics;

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

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class HomeMinePresenter extends BasePresenter<HomeMineContract.View> implements HomeMineContract.Presenter {
    public boolean isFirst = true;

    @Override
    public void start() {
        RxBus.getInstance().register(RefreshedMoneyEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<RefreshedMoneyEvent>(this) {
            @Override
            public void onNext(@NotNull RefreshedMoneyEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                HomeMineContract.View mView = HomeMinePresenter.this.getMView();
                if (mView != null) {
                    mView.refreshMoney();
                }
            }
        });
        RxBus.getInstance().register(BuyVipSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @Override
            public void onNext(@NotNull BuyVipSuccessEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                HomeMinePresenter.this.getUserInfo();
            }
        });
        RxBus.getInstance().register(UserInfoChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<UserInfoChangeEvent>(this) {
            @Override
            public void onNext(@NotNull UserInfoChangeEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                HomeMinePresenter.this.getUserInfo();
            }
        });
    }

    @Override
    public void getUserInfo() {
        DataManager.Companion.remoteRepository().viewUserInfo(UserData.Companion.getInstance().getUserId()).subscribe(new ApiObserver<UserInfoBean>(this, isFirst ? 1 : 0) {
            @Override
            public void doOnSuccess(@NotNull UserInfoBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                HomeMinePresenter.this.isFirst = false;
                HomeMineContract.View mView = HomeMinePresenter.this.getMView();
                if (mView != null) {
                    mView.showUserInfo(data);
                }
            }
        });
    }
}
