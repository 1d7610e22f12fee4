package com.zalsaro.indin.module.register;

import c0.e0;
import c0.y2.u.k0;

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

@e0(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u000e\u0010\fJ'\u0010\t\u001a\u00020\b2\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\bH\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\r\u0010\f\u00a8\u0006\u000f", d2 = {"Lcom/zalsaro/indin/module/register/RegisterPresenter;", "com/zalsaro/indin/module/register/RegisterContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "", "name", "", "sex", "age", "", "akeyRegist", "(Ljava/lang/String;ILjava/lang/String;)V", "registerLocationSuccessEvent", "()V", "start", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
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
        k0.q(name, "name");
        k0.q(age, "age");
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
