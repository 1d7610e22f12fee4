/*
 * Pairs matching: the presenter's matchUser looks for a user, and the view either shows the
 * matched user or shows a view for matching again.
 */
package com.zalsaro.indin.module.approch;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;

public interface ApprochContract {

    interface View extends IBaseView {
        void showMatchedUser(MatchLiveUserBean bean);

        void showReMatchView();
    }

    interface Presenter extends IBasePresenter {
        void matchUser();
    }
}
