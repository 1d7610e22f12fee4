package com.zalsaro.indin.module.login_center.multipelogin;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

/**
 * The login chooser's third-party sign-in: whether the account exists, then the unified login.
 */
public interface CamMultipeLoginContract {
    interface Presenter extends IBasePresenter {
        void checkThird(String othuserid, int othChannel);

        void thirdlogin(String othuserid, String name, String email, String photoUrl, int registerType);
    }

    interface View extends IBaseView {
        void checkThirdSuccess(LoginBean bean);

        void thirdLoginSuccess(LoginBean loginBean);
    }
}
