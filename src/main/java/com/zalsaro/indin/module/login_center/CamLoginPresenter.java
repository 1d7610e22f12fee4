package com.zalsaro.indin.module.login_center;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CamLoginPresenter extends BasePresenter<CamLoginContract.View> implements CamLoginContract.Presenter {
    @Override
    public void login(@NotNull String phone, @NotNull String pwd) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        if (TextUtils.isEmpty(phone)) {
            IBaseView view = (IBaseView) this.getMView();
            if (view != null) {
                String message = App.Companion.getContext().getString(R.string.activity_login_enter_phone);
                Intrinsics.checkExpressionValueIsNotNull(message, "App.context.getString(R.…tivity_login_enter_phone)");
                view.shortToast(message);
            }

        } else if (TextUtils.isEmpty(pwd)) {
            IBaseView view = (IBaseView) this.getMView();
            if (view != null) {
                String message = App.Companion.getContext().getString(R.string.activity_login_enter_pwd);
                Intrinsics.checkExpressionValueIsNotNull(message, "App.context.getString(R.…activity_login_enter_pwd)");
                view.shortToast(message);
            }
        } else {
            DataManager.Companion.remoteRepository().login(phone, pwd)
                    .subscribe(new ApiObserver<LoginBean>(this) {
                @Override
                public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    CamLoginContract.View mView = CamLoginPresenter.this.getMView();
                    if (mView != null) {
                        mView.onLoginSuccess(data);
                    }

                }
            });
        }
    }
}
