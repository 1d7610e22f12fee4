package com.zalsaro.indin.module.home;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;

public interface MainTContract {

    interface Presenter extends IBasePresenter {
        void getMyMobile();

        void uploadReferrer(String referrer);
    }

    interface View extends IBaseView {
        void onGetMyMobileSuccess(String phone);

        void onNotBindPhone(MobileBean data);

        /** A new message arrived from this user (null hides the tip). */
        void setNewMessageTip(RongUserInfoBean data);

        /** The unread message count on the messages tab. */
        void setRedPoint(int count);
    }
}
