/*
 * Declares the calls between the profile screen and its presenter. The presenter loads a user's
 * profile and gifts, checks local messages, follows, greets, reports, blocks and fetches talk
 * info. The view gets each result through the matching callback. PersonalCenterActivity implements
 * the View and creates PersonalCenterPresenter.
 */
package com.zalsaro.indin.module.user.freshuser;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.SecretBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

public interface PersonalCenterContract {

    interface View extends IBaseView {
        void upDataSecret(SecretBean secretBean);

        void callUser(SingleVoiceInfo voiceInfo, CallUserInfo callUserInfo);

        void onGreetSuccess(SayHelloBean data);

        void userInfoSuccess(UserInfoBean data);

        /**
         * When show is false the greet button is hidden; the activity calls this after a
         * successful greeting.
         */
        void refreshSayHeelo(boolean show);

        void onRefreshGiftList(NewGiftBean data);

        void onFollowSuccess(FollowStatusBean data);
    }

    interface Presenter extends IBasePresenter {
        /**
         * targetId is a string, while every other method here takes a long userId; the activity
         * converts it with toString.
         */
        void getTalkInfo(String targetId, int talkType, int isAuto);

        void greet(long userId, int sex, int helloStep);

        void getUserInfo(long userId);

        void checkLocalMessage(long userId);

        void report(long userId);

        void pullBlack(long userId);

        void queryMyGiftList(long userId);

        void follow(long userId);
    }
}
