package com.zalsaro.indin.module.register;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.LocationSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private final void registerLocationSuccessEvent() {
        RxBus.getInstance().register(LocationSuccessEvent.class).subscribe(
                new EventObserver<LocationSuccessEvent>(this) {
                    @Override
                    public void onNext(@NotNull LocationSuccessEvent event) {
                        // Hide the loading indicator once the location has been obtained
                        IBaseView view = (RegisterContract.View) RegisterPresenter.this.getMView();
                        if (view != null) {
                            view.setLoadingView(false);
                        }
                    }
                });
    }

    public void akeyRegist(@NotNull String name, int sex, @NotNull String age) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(age, "age");
        DataManager.Companion.remoteRepository().thirdLogin((String) null, name, (String) null, (String) null, sex, age, 2).subscribe(
                new ApiObserver<LoginBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                        RegisterContract.View view = RegisterPresenter.this.getMView();
                        if (view != null) {
                            view.onRegisterSuccess(data);
                        }
                    }
                });
    }

    public void start() {
        registerLocationSuccessEvent();
    }
}
