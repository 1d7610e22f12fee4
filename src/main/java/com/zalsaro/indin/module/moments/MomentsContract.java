/*
 * Pairs a paged moments feed (refresh, loadMore) with greetings. greet carries the row position
 * back through onGreetSuccess, and onReceiveSayHelloEvent reports a greeted user id.
 */
package com.zalsaro.indin.module.moments;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;

/**
 * The feed of other users' moments, with a greeting on each row.
 */
public interface MomentsContract {

    interface Presenter extends IBasePresenter {
        void refresh();

        void loadMore();

        /**
         * position identifies the row, so the result lands on the row that was tapped.
         */
        void greet(int position, long userId, int sex, int helloStep);
    }

    interface View extends IBaseView {
        void onReceiveSayHelloEvent(long userId);

        void showMoreData(MomentsBean data);

        void showStatusList(MomentsBean data);

        void showEmptyView();

        void onGreetSuccess(int position, SayHelloBean data);
    }
}
