/*
 * Ties one moment's load, comment and like requests to their results. onCommentSuccess returns the
 * sent text and the reply target, so the view can add the row without reloading.
 */
package com.zalsaro.indin.module.moments.detail;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;

/**
 * One moment: its comments, a new comment and a like.
 */
public interface MomentsDetailContract {

    interface Presenter extends IBasePresenter {
        void getDynamicDetail(long dynamicId);

        void submitComment(long dynamicId, String content, long backUserId);

        void zan(long dynamicId);
    }

    interface View extends IBaseView {
        void onGetDynamicDetailSuccess(MomentsDetailBean data);

        void onCommentSuccess(String content, long backUserId);

        void onZanSuccess();
    }
}
