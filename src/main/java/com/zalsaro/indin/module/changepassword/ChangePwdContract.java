package com.zalsaro.indin.module.changepassword;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BaseBean;

/**
 * Changing the password: the old one, the new one and its repeat.
 */
public interface ChangePwdContract {
    interface Presenter extends IBasePresenter {
        void modifyPwd(String oldPwd, String newPwd, String newPwdAgain);
    }

    interface View extends IBaseView {
        void onModifyPwdSuccess(BaseBean data);
    }
}
