package com.zalsaro.indin.module.login_center;

import android.text.TextUtils;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(
    bv = {1, 0, 3},
    d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b",
    d2 = {"Lcom/zalsaro/indin/module/login_center/CamLoginPresenter;", "com/zalsaro/indin/module/login_center/CamLoginContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "", "phone", "pwd", "", "login", "(Ljava/lang/String;Ljava/lang/String;)V", "<init>", "()V", "app_zalsaroRelease"},
    k = 1,
    mv = {1, 1, 15},
    pn = "",
    xi = 0,
    xs = ""
)
public final class CamLoginPresenter extends BasePresenter<CamLoginContract.View> implements CamLoginContract.Presenter {
    @Override
    public void login(@NotNull String phone, @NotNull String pwd) {
        k0.q(phone, "phone");
        k0.q(pwd, "pwd");
        if (TextUtils.isEmpty(phone)) {
            IBaseView view = (IBaseView) this.getMView();
            if (view != null) {
                String message = App.Companion.getContext().getString(R.string.activity_login_enter_phone);
                k0.h(message, "App.context.getString(R.…tivity_login_enter_phone)");
                view.shortToast(message);
            }

        } else if (TextUtils.isEmpty(pwd)) {
            IBaseView view = (IBaseView) this.getMView();
            if (view != null) {
                String message = App.Companion.getContext().getString(R.string.activity_login_enter_pwd);
                k0.h(message, "App.context.getString(R.…activity_login_enter_pwd)");
                view.shortToast(message);
            }
        } else {
            DataManager.Companion.remoteRepository().login(phone, pwd)
                    .subscribe(new ApiObserver<LoginBean>(this) {
                @Override
                public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                    k0.q(data, "data");
                    CamLoginContract.View mView = CamLoginPresenter.this.getMView();
                    if (mView != null) {
                        mView.onLoginSuccess(data);
                    }

                }
            });
        }
    }
}
