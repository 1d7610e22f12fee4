package com.zalsaro.indin.module.approch;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.events.EventObserver;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import w.a.s0.d.a;

@e0(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0007", d2 = {"Lcom/zalsaro/indin/module/approch/ApprochPresenter;",
        "com/zalsaro/indin/module/approch/ApprochContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;",
        "", "matchUser", "()V", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class ApprochPresenter extends BasePresenter<ApprochContract.View> implements ApprochContract.Presenter {
    @Override
    public void matchUser() {
        DataManager.Companion.remoteRepository().matchLiveUser()
                .delay(2, TimeUnit.SECONDS)
                .observeOn(a.b())
                .subscribe(new EventObserver<MatchLiveUserBean>(this) {
                    @Override
                    public void onNext(@NotNull MatchLiveUserBean bean) {
                        k0.q(bean, "bean");
                        if (bean.getUserId() != null) {
                            ApprochContract.View mView = ApprochPresenter.this.getMView();
                            if (mView != null) {
                                mView.showMatchedUser(bean);
                            }
                        } else {
                            ApprochContract.View mView = ApprochPresenter.this.getMView();
                            if (mView != null) {
                                mView.showReMatchView();
                            }
                        }
                    }
                });
    }
}
