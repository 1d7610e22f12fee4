package com.zalsaro.indin.module.active.active_square;

import android.text.TextUtils;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeFeedBean;
import com.zalsaro.indin.datamodel.entity.LikeFeedVo;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0012\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b \u0010!J\u001f\u0010\b\u001a\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ!\u0010\u000e\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\n2\b\u0010\r\u001a\u0004\u0018\u00010\fH\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000fJ/\u0010\u0014\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\n2\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0017\u0010\u0017\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\fH\u0016\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0017\u0010\u0019\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\fH\u0016\u00a2\u0006\u0004\b\u0019\u0010\u0018J7\u0010\u001e\u001a\u00020\u00072\u0006\u0010\u001a\u001a\u00020\n2\u0006\u0010\u001b\u001a\u00020\n2\u0006\u0010\u001c\u001a\u00020\f2\u0006\u0010\u001d\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\nH\u0002\u00a2\u0006\u0004\b\u001e\u0010\u001f\u00a8\u0006\"", d2 = {"Lcom/zalsaro/indin/module/active/active_square/ActiveSquarePresenter;", "com/zalsaro/indin/module/active/active_square/ActiveSquareContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/datamodel/entity/TalkBean;", "data", "Lcom/zalsaro/indin/datamodel/entity/LikeFeedBean;", "likeFeedBean", "", "callUser", "(Lcom/zalsaro/indin/datamodel/entity/TalkBean;Lcom/zalsaro/indin/datamodel/entity/LikeFeedBean;)V", "", "page", "", "personId", "getFeedData", "(ILjava/lang/Long;)V", "", "targetId", "talkType", "isAuto", "getTalkInfo", "(Ljava/lang/String;IILcom/zalsaro/indin/datamodel/entity/LikeFeedBean;)V", "userId", "pullBlack", "(J)V", "report", "opType", "agoraState", "agoraTimestamp", "agoraDuration", "submitAgroaState", "(IIJII)V", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class ActiveSquarePresenter extends BasePresenter<ActiveSquareContract.View> implements ActiveSquareContract.Presenter {
    @Override
    public void report(long userId) {
        DataManager.Companion.remoteRepository().reportPerson(userId).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            BaseBean data, @Nullable
            String message) {
                IBaseView mView;
                k0.q(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.tips_report_success);
                    k0.h(string, "App.context.getString(R.\u2026ring.tips_report_success)");
                    mView.shortToast(string);
                }
            }
        });
    }

    @Override
    public void pullBlack(long userId) {
        DataManager.Companion.remoteRepository().pullBlack(userId).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            BaseBean data, @Nullable
            String message) {
                IBaseView mView;
                k0.q(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.tips_black_success);
                    k0.h(string, "App.context.getString(R.string.tips_black_success)");
                    mView.shortToast(string);
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private final void callUser(TalkBean talkBean, LikeFeedBean likeFeedBean) {
        CallUserInfo userInfo = new CallUserInfo();
        userInfo.setId(likeFeedBean.getUserId());
        userInfo.setName(likeFeedBean.getUsernickname());
        userInfo.setHeaderUrl(likeFeedBean.getHead_url_src());
        userInfo.setSex(likeFeedBean.getSex());
        userInfo.setAge(likeFeedBean.getAge());
        userInfo.setCity(likeFeedBean.getCity());
        SingleVoiceInfo info = new SingleVoiceInfo();
        info.setActiveCallAccount(talkBean.getAgora_user_account());
        info.setCalledAccount(talkBean.getAgora_person_account());
        info.setChannelID(talkBean.getAgora_channel());
        info.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        info.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        ActiveSquareContract.View mView = getMView();
        if (mView != null) {
            mView.callUser(info, userInfo);
        }
    }

    @Override
    public void getTalkInfo(@NotNull
    String targetId, int talkType, int isAuto, @NotNull
    LikeFeedBean likeFeedBean) {
        k0.q(targetId, "targetId");
        k0.q(likeFeedBean, "likeFeedBean");
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId), talkType, isAuto).subscribe(new ApiObserver<TalkBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            TalkBean data, @Nullable
            String message) {
                k0.q(data, "data");
                if (data.getAgora_operation() == 1) {
                    if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                        IBaseView mView2 = ActiveSquarePresenter.this.getMView();
                        if (mView2 != null) {
                            String string = App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self);
                            k0.h(string, "App.context.getString(R.\u2026on_tips_cannot_call_self)");
                            mView2.shortToast(string);
                        }
                    } else {
                        callUser(data, likeFeedBean);
                    }
                } else {
                    String msg = message;
                    if (TextUtils.isEmpty(message)) {
                        msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                    }
                    IBaseView mView3 = ActiveSquarePresenter.this.getMView();
                    if (mView3 != null) {
                        if (msg == null) {
                            k0.L();
                        }
                        mView3.shortToast(msg);
                    }
                }
            }

            @Override
            public void doOnFailure(int code, @Nullable
            String message) {
                IBaseView mView;
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.social_action_tips_call_error);
                    k0.h(string, "App.context.getString(R.\u2026l_action_tips_call_error)");
                    mView.shortToast(string);
                }
                submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
            }
        });
    }

    private final void submitAgroaState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int agoraResult) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, agoraResult).subscribe(new ApiObserver<AgoraStateBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            AgoraStateBean data, @Nullable
            String message) {
                k0.q(data, "data");
            }
        });
    }

    @Override
    public void getFeedData(int page, @Nullable
    Long personId) {
        DataManager.Companion.remoteRepository().userFeedInfo(page, personId).subscribe(new ApiObserver<LikeFeedVo>(this) {
            @Override
            public void doOnSuccess(@NotNull
            LikeFeedVo data, @Nullable
            String message) {
                IBaseView mView;
                k0.q(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    ((ActiveSquareContract.View) mView).feedDataSuccess(data);
                }
            }

            @Override
            public void onError(@NotNull
            Throwable e) {
                IBaseView mView;
                k0.q(e, "e");
                super.onError(e);
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    ((ActiveSquareContract.View) mView).feedDataError();
                }
            }
        });
    }
}
