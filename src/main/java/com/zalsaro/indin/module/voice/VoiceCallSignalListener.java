/*
 * Turns signalling-client invitation callbacks into actions on one shared VoiceCallPresenter:
 * joining the audio channel, updating the view, recording a refusal message and submitting
 * call-state codes. Most acting handlers post their work to the UI thread through the presenter
 * before touching its flags or view. Failure, refusal and remote-cancel handlers act only when the
 * callback's channel ID matches the presenter's current voice info, so events for other calls are
 * ignored. The local-cancel, received-by-peer and remote-received and remote-refused callbacks
 * only log.
 */
package com.zalsaro.indin.module.voice;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;

import app.signal.client.core.SignalClient;

import app.util.log.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * Handles call-invitation events from the signalling client for a voice call.
 */
public final class VoiceCallSignalListener implements SignalClient.SignalListener {
    /**
     * Presenter whose flags, view, voice manager and voice info the acting handlers read or write;
     * it is the only state this listener holds.
     */
    public final VoiceCallPresenter callPresenter;

    public VoiceCallSignalListener(VoiceCallPresenter callPresenter) {
        this.callPresenter = callPresenter;
    }

    @Override
    public void onLocalInvitationAccepted(@Nullable final String channelId) {
        Logger.d("请求通话邀请被接受");
        // A null channel ID turns the acceptance into a log line only.
        if (channelId != null) {
            this.callPresenter.runOnUIThread(new Runnable() {
                @Override
                public final void run() {
                    // Join only once; if already in the channel just mark that a message should be inserted
                    if (!VoiceCallSignalListener.this.callPresenter.isJoinChannel) {
                        // The manager and the view are null-checked independently, so the view is
                        // still told of the acceptance even when no manager exists to join.
                        AgoraVoiceManager manager = VoiceCallSignalListener.this.callPresenter.voiceManager;
                        if (manager != null) {
                            manager.joinChannel(channelId);
                        }

                        VoiceCallContract.View view = VoiceCallSignalListener.this.callPresenter.getMView();
                        if (view != null) {
                            view.onInviteAccepted(channelId);
                        }
                    } else {
                        VoiceCallSignalListener.this.callPresenter.isInsertMessage = true;
                    }

                }
            });
        }

    }

    @Override
    public void onLocalInvitationCanceled() {
        Logger.d("呼叫邀请已被取消");
    }

    @Override
    public void onLocalInvitationFailure(@Nullable final String channelId, int errorCode) {
        Logger.d("呼叫邀请进程失败");
        this.callPresenter.runOnUIThread(new Runnable() {
            @Override
            public final void run() {
                // TextUtils.equals treats two nulls as equal, so a null channel ID matches only
                // when the presenter's channel ID is also null.
                if (TextUtils.equals(channelId, VoiceCallSignalListener.this.callPresenter.getVoiceInfo().getChannelID())) {
                    // Submits 2 with code 4, the current time in milliseconds, zero and the
                    // presenter's isAuto flag; the remote-cancel handler sends the same values.
                    VoiceCallSignalListener.this.callPresenter.submitAgroaState(2, 4, System.currentTimeMillis(), 0, VoiceCallSignalListener.this.callPresenter.isAuto);
                }

            }
        });
    }

    @Override
    public void onLocalInvitationReceivedByPeer(@Nullable String channelID) {
        Logger.d("被叫已收到呼叫邀请。");
    }

    @Override
    public void onLocalInvitationRefused(@Nullable String channelId, @Nullable String response) {
        Logger.d("对方拒绝邀请");
        // Unlike the failure and cancel handlers, the channel match is checked on the callback
        // thread before anything is posted.
        if (TextUtils.equals(this.callPresenter.getVoiceInfo().getChannelID(), channelId)) {
            this.callPresenter.runOnUIThread(new Runnable() {
                @Override
                public final void run() {
                    // The view is fetched separately for the toast and for stopCallOrRefuse, each
                    // guarded against null.
                    VoiceCallContract.View toastView = VoiceCallSignalListener.this.callPresenter.getMView();
                    if (toastView != null) {
                        String message = App.Companion.getContext().getString(R.string.chat_single_call_other_reject_call);
                        toastView.shortToast(message);
                    }

                    VoiceCallContract.View view = VoiceCallSignalListener.this.callPresenter.getMView();
                    if (view != null) {
                        view.stopCallOrRefuse();
                    }

                    VoiceCallSignalListener.this.callPresenter.insertRefuseMsg(String.valueOf(VoiceCallSignalListener.this.callPresenter.getUserInfo().getId()), String.valueOf(VoiceCallSignalListener.this.callPresenter.getUserInfo().getId()));
                }
            });
            // Submitted directly on the callback thread, outside the posted runnable, so it may
            // run before the toast and message insertion; code 3 here differs from the 4 used for
            // failure and cancellation.
            this.callPresenter.submitAgroaState(2, 3, System.currentTimeMillis(), 0, this.callPresenter.isAuto);
        }

    }

    @Override
    public void onRemoteInvitationCanceled(@Nullable final String channelId) {
        Logger.d("主叫已取消呼叫邀请");
        this.callPresenter.runOnUIThread(new Runnable() {
            @Override
            public final void run() {
                if (TextUtils.equals(channelId, VoiceCallSignalListener.this.callPresenter.getVoiceInfo().getChannelID())) {
                    VoiceCallSignalListener.this.callPresenter.submitAgroaState(2, 4, System.currentTimeMillis(), 0, VoiceCallSignalListener.this.callPresenter.isAuto);
                    VoiceCallPresenter presenter = VoiceCallSignalListener.this.callPresenter;
                    String message = App.Companion.getContext().getString(R.string.chat_single_call_other_hang_up_over_call);
                    // Receives the localized hang-up text only after the state has been submitted.
                    presenter.endCall(message);
                }

            }
        });
    }

    @Override
    public void onRemoteInvitationReceived() {
        Logger.d("收到一个呼叫邀请");
    }

    @Override
    public void onRemoteInvitationRefused() {
        Logger.d("拒绝呼叫邀请成功");
    }
}
