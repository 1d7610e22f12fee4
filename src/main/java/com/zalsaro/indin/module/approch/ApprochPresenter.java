package com.zalsaro.indin.module.approch;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.events.EventObserver;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ApprochPresenter extends BasePresenter<ApprochContract.View> implements ApprochContract.Presenter {
    @Override
    public void matchUser() {
        DataManager.Companion.remoteRepository().matchLiveUser()
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<MatchLiveUserBean>(this) {
                    @Override
                    public void onNext(@NotNull MatchLiveUserBean bean) {
                        Intrinsics.checkParameterIsNotNull(bean, "bean");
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
