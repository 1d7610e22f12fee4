package com.zalsaro.indin.module.Album;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.net.ApiObserver;

/**
 * A user's album, page by page: page 1 replaces the list (or shows the empty view), later pages
 * are appended.
 */
public final class MyAlbumPresenter extends BasePresenter<MyAlbumContract.View> implements MyAlbumContract.Presenter {
    public static final int PAGE_START = 1;

    /**
     * This stays -1 until getVideoAndPicList stores a user, so that call must come before refresh
     * or loadMore.
     */
    public long userId = -1;
    /**
     * getVideoAndPicList sends this value without changing it. Only refresh and loadMore move it.
     */
    public int pageNo = PAGE_START;

    @Override
    public void getVideoAndPicList(long userId) {
        this.userId = userId;
        DataManager.Companion.remoteRepository().getVideoAndPicList(userId, pageNo)
                .subscribe(new ApiObserver<PicsBean>(this) {
                    @Override
                    public void doOnSuccess(PicsBean data, String msg) {
                        MyAlbumContract.View view = getMView();
                        // The view can be gone by the time the response arrives, and then nothing
                        // is shown.
                        if (view == null) {
                            return;
                        }
                        // An empty page after the first leaves the list as it is. For example,
                        // pageNo 3 with no pictures shows nothing new, while pageNo 1 with no
                        // pictures shows the empty view.
                        if (data.getPic() == null || data.getPic().isEmpty()) {
                            if (pageNo == PAGE_START) {
                                view.showEmptyView();
                            }
                        } else if (pageNo > PAGE_START) {
                            view.showMoreData(data);
                        } else {
                            view.showListView(data);
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        pageNo = PAGE_START;
        getVideoAndPicList(userId);
    }

    @Override
    public void loadMore() {
        // The page number goes up before the request, for example from 1 to 2, so page 2 is asked
        // for and its pictures go to showMoreData.
        pageNo++;
        getVideoAndPicList(userId);
    }
}
