/*
 * Pairs the album view and its presenter. The presenter first loads by user id, then refresh and
 * loadMore reuse that id, and the view receives the first page, further pages or the empty state.
 */
package com.zalsaro.indin.module.Album;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.PicsBean;

public interface MyAlbumContract {

    interface View extends IBaseView {
        void showEmptyView();

        void showListView(PicsBean data);

        void showMoreData(PicsBean data);
    }

    interface Presenter extends IBasePresenter {
        void getVideoAndPicList(long userId);

        void refresh();

        void loadMore();
    }
}
