package com.zalsaro.indin.module.register;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LoginBean;

/**
 * One-key registration: a name, a sex and an age make a new account.
 */
public interface RegisterContract {
    interface Presenter extends IBasePresenter {
        void akeyRegist(String name, int sex, String age);
    }

    interface View extends IBaseView {
        void onRegisterSuccess(LoginBean data);
    }
}
