/*
 * All listing goes through getStatusList: refresh passes a null lastId and loadMore forwards its
 * own, and each request asks for PAGE_SIZE moments. The first-page flag derived from lastId
 * decides both the loading indicator and which view callback receives the page. A
 * PublishStatusEvent from RxBus is passed on to the view, and a like reports its row position
 * back.
 */
package com.zalsaro.indin.module.moments.user;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.PublishStatusEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

/**
 * Pages through one user's moments, newest first: a null lastId asks for the first page, else for
 * the moments older than lastId. A published moment refreshes the list.
 */
public final class MyMomentsPresenter extends BasePresenter<MyMomentsContract.View> implements MyMomentsContract.Presenter {
    /**
     * Page size sent with every request: 10 moments.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public void start() {
        RxBus.getInstance().register(PublishStatusEvent.class).subscribe(new EventObserver<PublishStatusEvent>(this) {
            @Override
            public void onNext(PublishStatusEvent event) {
                MyMomentsContract.View view = getMView();
                if (view != null) {
                    view.onReceivePublishStatus();
                }
            }
        });
    }

    @Override
    public void getStatusList(String lastId, long userId) {
        // Example: refresh gives null, so the request shows loading, and an empty or missing list
        // ends in showEmptyView. loadMore with an id skips the loading indicator and goes to
        // showMoreData even when the page is empty.
        boolean firstPage = lastId == null;
        DataManager.Companion.remoteRepository().userDynamic(userId, lastId, PAGE_SIZE)
                .subscribe(new ApiObserver<MyStatusBean>(this, firstPage ? ApiObserver.SHOW_LOADING : 0) {
                    @Override
                    public void doOnSuccess(MyStatusBean data, String msg) {
                        MyMomentsContract.View view = getMView();
                        // A view detached before the response arrives gets nothing.
                        if (view == null) {
                            return;
                        }
                        if (!firstPage) {
                            view.showMoreData(data);
                        } else if (data.getJson() == null || data.getJson().isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showStatusList(data);
                        }
                    }
                });
    }

    @Override
    public void loadMore(String lastId, long userId) {
        getStatusList(lastId, userId);
    }

    @Override
    public void refresh(long userId) {
        getStatusList(null, userId);
    }

    @Override
    public void zan(long dynamicId, int position) {
        // The like sends a fixed 0 as its second argument; position is passed through only so the
        // view can find the row to update.
        DataManager.Companion.remoteRepository().dynamicZan(dynamicId, 0).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(BaseBean data, String msg) {
                MyMomentsContract.View view = getMView();
                if (view != null) {
                    view.onZanSuccess(position);
                }
            }
        });
    }
}
