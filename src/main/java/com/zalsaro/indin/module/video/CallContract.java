package com.zalsaro.indin.module.video;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

public interface CallContract {
    interface Presenter extends IBasePresenter {
        /** Tells the server the user refused the video greeting of targetId. */
        void refusedVideosSayHello(String targetId);
    }

    interface View extends IBaseView {
        /** The user bought VIP while the call waited. */
        void onReceiverBuyVipEvent();
    }
}
