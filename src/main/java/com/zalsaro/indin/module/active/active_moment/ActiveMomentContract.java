/*
 * Splits the show feed between a presenter and a view. The presenter loads pages by number, asks
 * for call info and sends like, block and report requests. The view shows a page or an error,
 * confirms a like and starts a call from voice and call info.
 */
package com.zalsaro.indin.module.active.active_moment;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

/**
 * All users' shows: like, report, block.
 */
public interface ActiveMomentContract {

    interface Presenter extends IBasePresenter {
        void getShowData(int page);

        /**
         * Besides the target id, the call type and the isAuto flag, this takes the LikeShowBean
         * whose show the call starts from.
         */
        void getTalkInfo(String targetId, int talkType, int isAuto, LikeShowBean likeShowBean);

        void pullBlack(long userId);

        void report(long userId);

        void userLike(long srcid, int type);
    }

    interface View extends IBaseView {
        void showDataSuccess(LikeShowVo data);

        void showDataError();

        void likeSuccess();

        void callUser(SingleVoiceInfo voiceInfo, CallUserInfo callUserInfo);
    }
}
