package com.zalsaro.indin.module.login_center.multipelogin;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CamMultipeLoginPresenter extends BasePresenter<CamMultipeLoginContract.View>
        implements CamMultipeLoginContract.Presenter {
    @Override
    public void checkThird(@Nullable String othuserid, int othChannel) {
        DataManager.Companion.remoteRepository().checkThird(othuserid, othChannel)
                .subscribe(new ApiObserver<LoginBean>(this) {
            @Override
            public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                CamMultipeLoginContract.View mView = CamMultipeLoginPresenter.this.getMView();
                if (mView != null) {
                    mView.checkThirdSuccess(data);
                }

            }
        });
    }

    @Override
    public void thirdlogin(@Nullable String othuserid, @Nullable String name, @Nullable String email, @Nullable String photoUrl, int register_type) {
        DataManager.Companion.remoteRepository().thirdLogin(othuserid, name, email, photoUrl, 1, "", register_type)
                .subscribe(new ApiObserver<LoginBean>(this) {
            @Override
            public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                CamMultipeLoginContract.View mView = CamMultipeLoginPresenter.this.getMView();
                if (mView != null) {
                    mView.thirdLoginSuccess(data);
                }

            }
        });
    }
}
