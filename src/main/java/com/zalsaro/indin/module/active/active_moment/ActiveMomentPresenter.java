/*
 * Connects the active-moment screen's view to the remote repository. Each public method starts one
 * asynchronous request, and its ApiObserver callback passes the outcome to the view from
 * getMView(), dropping it when that returns null. getTalkInfo is the branching path. A failure
 * shows a call-error toast and reports a state through submitAgroaState, while a success either
 * refuses a self-call, hands off to callUser to build the call descriptors, or shows a busy
 * message. Every observer is built with this presenter, and no other state is shared between the
 * methods.
 */
package com.zalsaro.indin.module.active.active_moment;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActiveMomentPresenter extends BasePresenter<ActiveMomentContract.View> implements ActiveMomentContract.Presenter {
    @Override
    public void getShowData(int page) {
        // Requests one page of show data with null as the second argument; the view then receives
        // either showDataError or showDataSuccess with the whole LikeShowVo.
        DataManager.Companion.remoteRepository().userShowInfo(page,null)
                .subscribe(
                        new ApiObserver<LikeShowVo>(this) {
                            @Override
                            public void onError(@NotNull Throwable e) {
                                Intrinsics.checkParameterIsNotNull(e,"e");
                                // The base observer's handling runs first, so the view hears of
                                // the failure only after super.onError returns.
                                super.onError(e);
                                ActiveMomentContract.View mView = getMView();
                                // Every view call in this presenter is guarded this way because
                                // getMView() can return null; the result is then dropped without
                                // retry.
                                if (mView != null) {
                                    mView.showDataError();
                                }
                            }

                            @Override
                            public void doOnSuccess(@NotNull LikeShowVo data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data, "data");
                                ActiveMomentContract.View mView = getMView();
                                if (mView != null) {
                                    mView.showDataSuccess(data);
                                }
                            }
                        }
                );

    }

    @Override
    public void getTalkInfo(@NotNull String targetId, int talkType, int isAuto, @NotNull LikeShowBean likeShowBean) {
        Intrinsics.checkParameterIsNotNull(targetId,"targetId");
        Intrinsics.checkParameterIsNotNull(likeShowBean,"likeShowBean");
        // targetId must be a decimal long string: Long.parseLong turns "123" into 123L but throws
        // NumberFormatException on "abc", so no request is sent in that case.
        DataManager.Companion.remoteRepository().getTalkInfo(Long.parseLong(targetId),talkType,isAuto)
                .subscribe(
                        new ApiObserver<TalkBean>(this) {
                            @Override
                            public void doOnFailure(int errCode, @Nullable String msg) {
                                ActiveMomentContract.View mView = getMView();
                                if (mView != null) {
                                    // The call-error toast is shown only when a view exists, but
                                    // the failure itself is always reported below.
                                    String string = App.Companion.getContext().getString(R.string.social_action_tips_call_error);
                                    Intrinsics.checkExpressionValueIsNotNull(string,"App.context.getString(R.\u2026l_action_tips_call_error)");
                                    mView.shortToast(string);
                                }
                                // This report sits outside the view check, so it is sent even with
                                // no view attached; it uses the current time in milliseconds and
                                // zeros for duration and report.
                                submitAgroaState(2,4,System.currentTimeMillis(),0,0);
                            }

                            @Override
                            public void doOnSuccess(@NotNull TalkBean data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data,"data");
                                // Only agora_operation equal to 1 lets a call go ahead; any other
                                // value, including 0, falls to the busy-message branch.
                                if (data.getAgora_operation() == 1) {
                                    // TextUtils.equals treats two null accounts as equal, so if
                                    // the server returns neither account the self-call tip is
                                    // shown instead of placing a call.
                                    if (android.text.TextUtils.equals(data.getAgora_user_account(),data.getAgora_person_account())) {
                                        ActiveMomentContract.View mView = getMView();
                                        if (mView != null) {
                                            String string = App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self);
                                            Intrinsics.checkExpressionValueIsNotNull(string,"App.context.getString(R.\u2026on_tips_cannot_call_self)");
                                            mView.shortToast(string);
                                        }
                                    }else {
                                        // Reached only for a permitted operation whose caller and
                                        // callee accounts differ.
                                        callUser(data,likeShowBean);
                                    }
                                }else {
                                    // The server message wins when present. For example, "offline"
                                    // is shown as is, while a null or empty message is replaced by
                                    // the busy resource string.
                                    String tips = message;
                                    if (TextUtils.isEmpty(message)) {
                                        tips = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                                    }
                                    ActiveMomentContract.View mView = getMView();
                                    if (mView != null) {
                                        if (tips == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        mView.shortToast(tips);
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public void pullBlack(long userId) {
        // Blocks the user. Only success shows a toast; errors are left to ApiObserver's own
        // handling because no failure callback is overridden here.
        DataManager.Companion.remoteRepository().pullBlack(userId)
                .subscribe(
                        new ApiObserver<BaseBean>(this) {
                            @Override
                            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data,"data");
                                ActiveMomentContract.View mView = getMView();
                                if (mView != null) {
                                    String string = App.Companion.getContext().getString(R.string.tips_black_success);
                                    Intrinsics.checkExpressionValueIsNotNull(string,"App.context.getString(R.string.tips_black_success)");
                                    mView.shortToast(string);
                                }
                            }
                        }
                );
    }

    @Override
    public void report(long userId) {
        // Reports the user, with the same shape as pullBlack: a toast on success only, nothing
        // from this class on failure.
        DataManager.Companion.remoteRepository().reportPerson(userId)
                .subscribe(
                        new ApiObserver<BaseBean>(this) {
                            @Override
                            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data,"data");
                                ActiveMomentContract.View mView = getMView();
                                if (mView != null) {
                                    String string = App.Companion.getContext().getString(R.string.tips_report_success);
                                    Intrinsics.checkExpressionValueIsNotNull(string,"App.context.getString(R.\u2026ring.tips_report_success)");
                                    mView.shortToast(string);
                                }
                            }
                        }
                );
    }

    @Override
    public void userLike(long srcid, int type) {
        // Sends a like for srcid with the given type; on success the view only gets likeSuccess,
        // with no data, so the view must update its own like state.
        DataManager.Companion.remoteRepository().userShowLikes(srcid,type)
                .subscribe(
                        new ApiObserver<BaseBean>(this) {
                            @Override
                            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data,"data");
                                ActiveMomentContract.View mView = getMView();
                                if (mView != null) {
                                    mView.likeSuccess();
                                }
                            }
                        }
                );
    }

    /**
     * Used only by getTalkInfo's failure path. Its success callback merely checks that data is
     * non-null and tells the view nothing, so the request is fire-and-forget from the screen's
     * point of view.
     */
    private final void submitAgroaState(int opType,int agoraState,long agoraTimestamp,int agoraDuration,int report) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType,agoraState,agoraTimestamp,agoraDuration,report)
                .subscribe(
                        new ApiObserver<AgoraStateBean>(this) {
                            @Override
                            public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String message) {
                                Intrinsics.checkParameterIsNotNull(data,"data");
                            }
                        }
                );
    }

    /**
     * Combines two sources: the callee's profile comes from the tapped show item, and the channel
     * details come from the server's TalkBean. The active account is agora_user_account and the
     * called account is agora_person_account, the same pair compared for the self-call check.
     */
    private final void callUser(TalkBean data, LikeShowBean likeShowBean) {
        CallUserInfo callUserInfo = new CallUserInfo();
        // The profile avatar is taken from the video shot image of the show item, not a separate
        // header field.
        callUserInfo.setId(likeShowBean.getUserId());
        callUserInfo.setName(likeShowBean.getUsernickname());
        callUserInfo.setHeaderUrl(likeShowBean.getVideoShotIMG());
        callUserInfo.setSex(likeShowBean.getSex());
        callUserInfo.setAge(likeShowBean.getAge());
        callUserInfo.setCity(likeShowBean.getCity());
        SingleVoiceInfo info = new SingleVoiceInfo();
        info.setActiveCallAccount(data.getAgora_user_account());
        info.setCalledAccount(data.getAgora_person_account());
        info.setChannelID(data.getAgora_channel());
        // The call is always marked outgoing and voice-only here, whatever talkType was passed to
        // getTalkInfo.
        info.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        info.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        ActiveMomentContract.View mView = getMView();
        // The view receives both objects together and starts the call; if no view is attached,
        // nothing happens and nothing is reported.
        if (mView != null) {
            mView.callUser(info,callUserInfo);
        }
    }


}
