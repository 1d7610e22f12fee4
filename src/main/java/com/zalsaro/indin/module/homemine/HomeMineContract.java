/*
 * Pairs the profile tab's presenter and view: getUserInfo loads the user's info for showUserInfo,
 * and the view also offers refreshMoney.
 */
package com.zalsaro.indin.module.homemine;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;

public interface HomeMineContract {

    interface Presenter extends IBasePresenter {
        void getUserInfo();
    }

    interface View extends IBaseView {
        void refreshMoney();

        void showUserInfo(UserInfoBean data);
    }
}
