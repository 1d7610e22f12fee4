/*
 * Loads the moments feed in pages and forwards the results to the view. start() registers a
 * listener for say-hello events on the bus and loads the current page. refresh() resets pageNo to
 * 1 before loading, and loadMore() increments it first. A non-empty response goes to
 * showStatusList on page 1 and to showMoreData on later pages. An empty page 1 shows the empty
 * view, and an empty later page changes nothing. pageNo and isFirst are shared between these calls
 * and the response callback.
 */
package com.zalsaro.indin.module.moments;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentsPresenter extends BasePresenter<MomentsContract.View> implements MomentsContract.Presenter {
    /**
     * A 1-based page index read when each request is built; nothing here decrements it, so it
     * stays advanced after a loadMore whose response never arrives.
     */
    public int pageNo = 1;
    /**
     * Stays true until the first successful feed response and controls the value returned by
     * showStatusViewPolicy.
     */
    public boolean isFirst = true;
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;
    public static final MomentsPresenter.Companion Companion = new MomentsPresenter.Companion((DefaultConstructorMarker)null);

    private final void registerSayHelloEvent() {
        // Passes the user id of each say-hello event to the view; this observer is not moved to
        // the main thread.
        RxBus.getInstance().register(SayhelloEvent.class).subscribe(new EventObserver<SayhelloEvent>(this) {
            public void onNext(@NotNull SayhelloEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveSayHelloEvent(t.getUserId());
                }

            }
        });
    }

    public final void getStatusList() {
        // Requests 10 entries for the current page; the status-view policy is evaluated when the
        // observer is created, so before this response clears isFirst.
        DataManager.Companion.remoteRepository().homeDynamic(this.pageNo, 10).subscribe(new ApiObserver<MomentsBean>(this, showStatusViewPolicy()) {
            public void doOnSuccess(@NotNull MomentsBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                // Cleared on any success, even an empty one, so later loads use policy 0.
                MomentsPresenter.this.isFirst = false;
                Collection dynamic = data.getDynamic();
                if (dynamic != null && !dynamic.isEmpty()) {
                    // For example, after one loadMore pageNo is 2 and the data goes to
                    // showMoreData.
                    if (MomentsPresenter.this.pageNo > 1) {
                        MomentsContract.View mView = MomentsPresenter.this.getMView();
                        if (mView != null) {
                            mView.showMoreData(data);
                        }
                    } else {
                        MomentsContract.View mView = MomentsPresenter.this.getMView();
                        if (mView != null) {
                            mView.showStatusList(data);
                        }
                    }
                } else if (MomentsPresenter.this.pageNo == 1) {
                    MomentsContract.View mView = MomentsPresenter.this.getMView();
                    if (mView != null) {
                        mView.showEmptyView();
                    }
                }

            }
        });
    }

    public void start() {
        this.registerSayHelloEvent();
        this.getStatusList();
    }

    public void refresh() {
        this.pageNo = 1;
        this.getStatusList();
    }

    public void loadMore() {
        ++this.pageNo;
        this.getStatusList();
    }

    // only the first load shows the status view
    public final int showStatusViewPolicy() {
        // Returns 3 while isFirst is true and 0 afterwards; the value is handed to ApiObserver in
        // getStatusList.
        return !this.isFirst?0:3;
    }

    /**
     * Sends userId and sex as strings and helloStep unchanged; position is captured and returned
     * to the view with the result so it can update that row.
     */
    public void greet(final int position, long userId, int sex, int helloStep) {
        DataManager.Companion.remoteRepository().sayHello(String.valueOf(userId), String.valueOf(sex), helloStep).subscribe(new ApiObserver<SayHelloBean>(this) {
            public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onGreetSuccess(position, data);
                }

            }
        });
    }

        /**
         * Has no members; the marker constructor simply delegates to the no-argument one.
         */
        public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
