package com.zalsaro.indin.module.login_center.multipelogin;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(
    bv = {1, 0, 3},
    d1 = "\0\u001e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u000b\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J!\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ?\u0010\u000e\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\b\u0010\n\u001a\u0004\u0018\u00010\u00032\b\u0010\u000b\u001a\u0004\u0018\u00010\u00032\b\u0010\f\u001a\u0004\u0018\u00010\u00032\u0006\u0010\r\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012",
    d2 = {"Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginPresenter;", "com/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "", "othuserid", "", "othChannel", "", "checkThird", "(Ljava/lang/String;I)V", "name", "email", "photoUrl", "register_type", "thirdlogin", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", "<init>", "()V", "app_zalsaroRelease"},
    k = 1,
    mv = {1, 1, 15},
    pn = "",
    xi = 0,
    xs = ""
)
public final class CamMultipeLoginPresenter extends BasePresenter<CamMultipeLoginContract.View>
        implements CamMultipeLoginContract.Presenter {
    @Override
    public void checkThird(@Nullable String othuserid, int othChannel) {
        DataManager.Companion.remoteRepository().checkThird(othuserid, othChannel)
                .subscribe(new ApiObserver<LoginBean>(this) {
            @Override
            public void doOnSuccess(@NotNull LoginBean data, @Nullable String message) {
                k0.q(data, "data");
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
                k0.q(data, "data");
                CamMultipeLoginContract.View mView = CamMultipeLoginPresenter.this.getMView();
                if (mView != null) {
                    mView.thirdLoginSuccess(data);
                }

            }
        });
    }
}
