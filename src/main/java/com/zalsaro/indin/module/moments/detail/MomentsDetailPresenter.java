/*
 * Backs the moment detail screen with three remote calls: loading a moment's detail, posting a
 * comment and sending a zan. Each call subscribes an ApiObserver built with this presenter and, on
 * success, hands the result to the attached view.
 */
package com.zalsaro.indin.module.moments.detail;

import android.text.TextUtils;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentsDetailPresenter 
        extends BasePresenter<MomentsDetailContract.View> 
        implements MomentsDetailContract.Presenter {
    @Override
    public void getDynamicDetail(long dynamicId) {
        DataManager.Companion.remoteRepository().dynamicDetail(dynamicId).subscribe(
                new ApiObserver<MomentsDetailBean>(this) {
            @Override
            public void doOnSuccess(@NotNull MomentsDetailBean data, @Nullable String message) {
                // getMView can be null, for example after the view has detached, so the result is
                // dropped instead of delivered.
                MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                if (mView != null) {
                    mView.onGetDynamicDetailSuccess(data);
                }
            }
        });
    }

    @Override
    public void submitComment(long dynamicId, @NotNull String content, long backUserId) {
        // TextUtils.isEmpty is true for null or zero length, so no request or callback happens
        // then; whitespace-only text like " " still passes.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The reply target is sent as text, so 42 becomes "42".
        DataManager.Companion.remoteRepository().dynamicComment(dynamicId, content, String.valueOf(backUserId)).subscribe(
                new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                if (mView != null) {
                    // The view gets the locally captured content and backUserId, not anything read
                    // from the response.
                    mView.onCommentSuccess(content, backUserId);
                }
            }
        });
    }

    @Override
    public void zan(long dynamicId) {
        // The second argument is always 0 here.
        DataManager.Companion.remoteRepository().dynamicZan(dynamicId, 0).subscribe(
                new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                MomentsDetailContract.View mView = MomentsDetailPresenter.this.getMView();
                if (mView != null) {
                    mView.onZanSuccess();
                }
            }
        });
    }
}
