/*
 * Pages by passing the id of the last moment shown: getStatusList and loadMore take it, and
 * refresh starts over. zan carries the row position back through onZanSuccess, and
 * onReceivePublishStatus reports a newly published moment.
 */
package com.zalsaro.indin.module.moments.user;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;

/**
 * One user's moments, paged by the last moment shown.
 */
public interface MyMomentsContract {

    interface Presenter extends IBasePresenter {
        void getStatusList(String lastId, long userId);

        void loadMore(String lastId, long userId);

        void zan(long dynamicId, int position);

        void refresh(long userId);
    }

    interface View extends IBaseView {
        void onReceivePublishStatus();

        void showStatusList(MyStatusBean data);

        void showEmptyView();

        void showMoreData(MyStatusBean data);

        void onZanSuccess(int position);
    }
}
