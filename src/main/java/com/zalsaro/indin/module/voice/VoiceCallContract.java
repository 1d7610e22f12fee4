package com.zalsaro.indin.module.voice;

import com.zalsaro.indin.base.IBaseView;

public interface VoiceCallContract {
    interface View extends IBaseView {
        /** The callee took the call on the channel. */
        void onInviteAccepted(String channelId);

        /** The call is over (refused, hung up or ended): the screen closes. */
        void stopCallOrRefuse();
    }
}
