/*
 * Pairs the like square's presenter and view. getFeedData takes a page and a person id and is
 * answered by feedDataSuccess or feedDataError. getTalkInfo leads to callUser with the voice and
 * callee info, and report and pullBlack act on a user id.
 */
package com.zalsaro.indin.module.active.active_square;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeFeedBean;
import com.zalsaro.indin.datamodel.entity.LikeFeedVo;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

/**
 * The like square's feed, of all users or of one.
 */
public interface ActiveSquareContract {

    interface Presenter extends IBasePresenter {
        /**
         * personId is a boxed Long, so it can be null, unlike the long in DisplayContract.
         */
        void getFeedData(int page, Long personId);

        void getTalkInfo(String targetId, int talkType, int isAuto, LikeFeedBean likeFeedBean);

        void report(long userId);

        void pullBlack(long userId);
    }

    interface View extends IBaseView {
        void feedDataSuccess(LikeFeedVo likeFeedVo);

        void feedDataError();

        void callUser(SingleVoiceInfo voiceInfo, CallUserInfo callUserInfo);
    }
}
