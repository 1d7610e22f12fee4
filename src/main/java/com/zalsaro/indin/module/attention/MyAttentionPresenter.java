/*
 * Loads a user's fans or followed list one page at a time, and sends follow and unfollow requests
 * whose results update a single row. getFansOrFollow saves userId and pageType in fields, and
 * loadMore and refresh call it again with those saved values. So getFansOrFollow must run first,
 * or the request goes out with -1 for both. Each response is routed by pageNo: page 1 replaces the
 * list or shows the empty view, and later pages are appended.
 */
package com.zalsaro.indin.module.attention;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的关注、我的粉丝 页面
 */
public final class MyAttentionPresenter extends BasePresenter<MyAttentionContract.View> implements MyAttentionContract.Presenter {

    /**
     * The first page number; refresh resets pageNo to it, and results for this page replace the
     * list instead of extending it.
     */
    public static final int PAGE_START = 1;

    public static final Companion Companion = new Companion();

    /**
     * Stays -1 until getFansOrFollow runs; loadMore and refresh reuse whatever value is stored
     * here.
     */
    public long userId = -1;

    public int pageType = -1;

    /**
     * loadMore raises this before its request and nothing lowers it again except refresh. After
     * page 3 comes back empty, the next loadMore asks for page 4.
     */
    public int pageNo = PAGE_START;


    @Override
    public void follow(int position, long userId) {
        // The position is passed back unchanged, so the view can redraw that one row with the
        // returned status; the view is called only on success.
        DataManager.Companion.remoteRepository().follow(String.valueOf(userId))
                .subscribe(new ApiObserver<FollowStatusBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull FollowStatusBean data, @Nullable String msg) {
                        MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                        if (mView != null) {
                            mView.notifyItem(position, data);
                        }
                    }
                });
    }

    @Override
    public void unfollow(int position, long userId) {
        DataManager.Companion.remoteRepository().unfollow(String.valueOf(userId))
                .subscribe(new ApiObserver<FollowStatusBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull FollowStatusBean data, @Nullable String msg) {
                        MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                        if (mView != null) {
                            mView.notifyItem(position, data);
                        }
                    }
                });
    }

    @Override
    public void getFansOrFollow(long userId, int pageType) {
        this.userId = userId;
        this.pageType = pageType;
        DataManager.Companion.remoteRepository().myContacts(String.valueOf(userId), String.valueOf(pageNo), pageType)
                .subscribe(new ApiObserver<FollowBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull FollowBean data, @Nullable String msg) {
                        Collection<?> persons = data.getPersons();
                        // An empty first page shows the empty view. An empty later page, such as
                        // pageNo 3 with no persons, makes no call to the view at all.
                        if (persons == null || persons.isEmpty()) {
                            if (pageNo == PAGE_START) {

                                // 没有关注数据的页面
                                MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showEmptyView();
                                }
                            }
                        } else {
                            // The branch uses the pageNo field as it is when the response arrives.
                            // Page 2 or above appends through showMoreData, and page 1 replaces
                            // the list.
                            if (pageNo > PAGE_START) {
                                // 加载更多
                                MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showMoreData(data);
                                }
                            } else {
                                // 刷新、首次加载
                                MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showFansOrFollowList(data);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        // For example, pageNo 1 becomes 2, and page 2 is requested with the same userId and
        // pageType.
        this.pageNo++;
        getFansOrFollow(userId, this.pageType);
    }

    @Override
    public void refresh() {
        // Going back to page 1 makes the response go to showFansOrFollowList, or to showEmptyView
        // if it is empty.
        this.pageNo = PAGE_START;
        getFansOrFollow(this.userId, this.pageType);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
