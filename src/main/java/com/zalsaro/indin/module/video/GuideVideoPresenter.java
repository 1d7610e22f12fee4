/*
 * Sends the guide video's VIP answer to the remote repository as an integer flag and drops the
 * server's reply.
 */
package com.zalsaro.indin.module.video;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.utils.SimpleObserver;

public final class GuideVideoPresenter extends BasePresenter<IBaseView> implements GuideVideoContrsct.Presenter {

    /** The screen closes right after, so the record is not tied to it. */
    @Override
    public void recordingUser(Boolean isGet) {
        // true is sent as 1 and false as 0; the empty onNext discards whatever the server returns.
        DataManager.Companion.remoteRepository().recordingUser(isGet ? 1 : 0).subscribe(new SimpleObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean data) {
            }
        });
    }
}
