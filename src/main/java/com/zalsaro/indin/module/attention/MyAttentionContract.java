/*
 * Pairs a fans-or-following list. getFansOrFollow loads by user id and page type, and refresh and
 * loadMore page through the list. follow and unfollow carry the row's position back through
 * notifyItem so the view can update that row. showEmptyView covers a list with nothing in it.
 */
package com.zalsaro.indin.module.attention;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;

public interface MyAttentionContract {

    interface View extends IBaseView {
        void notifyItem(int position, FollowStatusBean data);

        void showEmptyView();

        void showFansOrFollowList(FollowBean data);

        void showMoreData(FollowBean data);
    }

    interface Presenter extends IBasePresenter {
        void getFansOrFollow(long userId, int pageType);

        void refresh();

        void loadMore();

        void follow(int position, long userId);

        void unfollow(int position, long userId);
    }
}
