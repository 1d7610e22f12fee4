package com.zalsaro.indin.module.login_center;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

/**
 * Logging in with a phone number and a password.
 */
public interface CamLoginContract {
    interface Presenter extends IBasePresenter {
        void login(String phone, String pwd);
    }

    interface View extends IBaseView {
        void onLoginSuccess(LoginBean data);
    }
}
