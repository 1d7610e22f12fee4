package com.zalsaro.indin.module.active.active_square;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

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

public final class ActiveSquarePresenter extends BasePresenter<ActiveSquareContract.View> implements ActiveSquareContract.Presenter {
    @Override
    public void report(long userId) {
        DataManager.Companion.remoteRepository().reportPerson(userId).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            BaseBean data, @Nullable
            String message) {
                IBaseView mView;
                Intrinsics.checkParameterIsNotNull(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.tips_report_success);
                    Intrinsics.checkExpressionValueIsNotNull(string, "App.context.getString(R.\u2026ring.tips_report_success)");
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
                Intrinsics.checkParameterIsNotNull(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.tips_black_success);
                    Intrinsics.checkExpressionValueIsNotNull(string, "App.context.getString(R.string.tips_black_success)");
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
        Intrinsics.checkParameterIsNotNull(targetId, "targetId");
        Intrinsics.checkParameterIsNotNull(likeFeedBean, "likeFeedBean");
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId), talkType, isAuto).subscribe(new ApiObserver<TalkBean>(this) {
            @Override
            public void doOnSuccess(@NotNull
            TalkBean data, @Nullable
            String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                if (data.getAgora_operation() == 1) {
                    if (TextUtils.equals(data.getAgora_user_account(), data.getAgora_person_account())) {
                        IBaseView view = ActiveSquarePresenter.this.getMView();
                        if (view != null) {
                            String string = App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self);
                            Intrinsics.checkExpressionValueIsNotNull(string, "App.context.getString(R.\u2026on_tips_cannot_call_self)");
                            view.shortToast(string);
                        }
                    } else {
                        callUser(data, likeFeedBean);
                    }
                } else {
                    String msg = message;
                    if (TextUtils.isEmpty(message)) {
                        msg = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                    }
                    IBaseView view = ActiveSquarePresenter.this.getMView();
                    if (view != null) {
                        if (msg == null) {
                            Intrinsics.throwNpe();
                        }
                        view.shortToast(msg);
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
                    Intrinsics.checkExpressionValueIsNotNull(string, "App.context.getString(R.\u2026l_action_tips_call_error)");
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
                Intrinsics.checkParameterIsNotNull(data, "data");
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
                Intrinsics.checkParameterIsNotNull(data, "data");
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    ((ActiveSquareContract.View) mView).feedDataSuccess(data);
                }
            }

            @Override
            public void onError(@NotNull
            Throwable e) {
                IBaseView mView;
                Intrinsics.checkParameterIsNotNull(e, "e");
                super.onError(e);
                mView = ActiveSquarePresenter.this.getMView();
                if (mView != null) {
                    ((ActiveSquareContract.View) mView).feedDataError();
                }
            }
        });
    }
}
