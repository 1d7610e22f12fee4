package com.zalsaro.indin.module.video;

import com.zalsaro.indin.base.IBasePresenter;

public interface GuideVideoContrsct {
    interface Presenter extends IBasePresenter {
        /** Records the user's answer to the VIP offer after the guide video: get (true) or later. */
        void recordingUser(Boolean isGet);
    }
}
