/*
 * Declares the calls between the recommended-users screen and its presenter. The presenter loads,
 * refreshes and pages the local user list, greets a user or fetches talk info for one. The view
 * receives a full list, a further page, an empty state, a greeting result, an incoming greeting
 * event or a call to start.
 */
package com.zalsaro.indin.module.recommend;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

public interface RecomendContract {

    interface Presenter extends IBasePresenter {
        void getLocalUserList();

        void getMultiSayHelloListFun();

        void loadMore();

        void refresh();

        void greet(int position, long userId, int sex, int helloStep);

        /**
         * Unlike the profile screen's getTalkInfo, this one takes the whole person object rather
         * than an id string.
         */
        void getTalkInfo(LocalPersonBean.PersonsBean personBean, int talkType, int isAuto);
    }

    interface View extends IBaseView {
        void callMultiSayHellosFun(LocalPersonBean localPersonBean);

        void callUser(SingleVoiceInfo voiceInfo, CallUserInfo callUserInfo);

        /**
         * The userId comes back with the result, so the view can find the row of the user who was
         * greeted.
         */
        void onGreetSuccess(long userId, SayHelloBean sayHelloBean);

        void onReceiveSayHelloEvent(long userId);

        void showEmptyView();

        void showMoreData(LocalPersonBean localPersonBean);

        void showStatusList(LocalPersonBean localPersonBean);
    }
}
