/*
 * start registers the signal listener, builds the voice engine with handlers for a successful join
 * and for the other side going offline, and sends the invitation carrying the caller's profile.
 * Engine callbacks are posted to the main thread through mainHandler, so isJoinChannel and
 * joinedAt are written there. hangUp and endCall both go through leaveChannel, which reports the
 * talk time and clears isJoinChannel; detachView calls it again and unregisters the listener.
 */
package com.zalsaro.indin.module.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.signal.client.core.SignalClient;
import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * An outgoing voice call: it invites the callee over the signalling client, joins the channel when
 * the callee accepts (VoiceCallSignalListener), and reports how the call ended to the server,
 * which charges the time of a call that took place.
 */
public final class VoiceCallPresenter extends BasePresenter<VoiceCallContract.View> {
    /** A call that took place and ended; the server charges its time. */
    static final int STATE_ENDED = 1;

    /**
     * Set true once the engine has joined; it decides whether hangUp cancels an invitation or ends
     * a call, and whether leaveChannel reports a duration.
     */
    public boolean isJoinChannel;
    public AgoraVoiceManager voiceManager;
    public boolean isInsertMessage;
    /**
     * Passed unchanged into every state report.
     */
    public int isAuto;

    private final SingleVoiceInfo voiceInfo;
    private final CallUserInfo userInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds this presenter; it is registered in start and removed in detachView.
     */
    private final VoiceCallSignalListener signalListener = new VoiceCallSignalListener(this);
    /**
     * elapsedRealtime at the join, used for the duration, so wall-clock changes do not skew it.
     */
    private long joinedAt;

    public VoiceCallPresenter(SingleVoiceInfo voiceInfo, CallUserInfo userInfo, int isAuto) {
        this.voiceInfo = voiceInfo;
        this.userInfo = userInfo;
        this.isAuto = isAuto;
    }

    @Override
    public void start() {
        SignalClient.addSignalListener(signalListener);
        voiceManager = new AgoraVoiceManager(App.context, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // Engine callbacks arrive on a worker thread; posting keeps the flag and timestamp
                // writes on the main thread, where hangUp reads them.
                runOnUIThread(() -> {
                    isJoinChannel = true;
                    joinedAt = SystemClock.elapsedRealtime();
                });
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                // The other side leaving the channel ends the call with a toast.
                runOnUIThread(() -> endCall(App.context.getString(R.string.chat_single_call_other_hang_up_over_call)));
            }
        });
        JSONObject content = new JSONObject();
        try {
            // A JSONException is only logged, so the invitation still goes out with whatever
            // fields were put.
            content.put("user_id", String.valueOf(UserData.getInstance().getUserId()))
                    .put("nickname", UserData.getInstance().getName())
                    .put("head_url", UserData.getInstance().getHeadUrl())
                    .put("talk_type", voiceInfo.getTalKType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The invitation has to be created before it is sent; sendLocalInvitation does nothing
        // without one.
        AgoraRtmClientManager.getInstance().createLocalInvitation(voiceInfo.getCalledAccount(), voiceInfo.getChannelID(), content.toString());
        AgoraRtmClientManager.getInstance().sendLocalInvitation();
    }

    public void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public SingleVoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public CallUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The report's reply is handled by AgoraStateObserver and not returned to the caller.
     */
    public void submitAgroaState(int opType, int state, long timestamp, int duration, int isAuto) {
        DataManager.Companion.remoteRepository().submitAgoraState(opType, state, timestamp, duration, isAuto)
                .subscribe(new AgoraStateObserver());
    }

    /** Puts the refusal into the private conversation with targetId, as a message from senderId. */
    public void insertRefuseMsg(String targetId, String senderId) {
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, senderId,
                TextMessage.obtain(App.context.getString(R.string.chat_single_call_other_reject_call)));
    }

    /** The user hangs up: an unanswered invitation is cancelled, a call in progress ends. */
    public void hangUp() {
        // Not joined yet means no accepted call: the invitation is cancelled and a report goes out
        // with opType 2, state 4 and zero seconds.
        if (!isJoinChannel) {
            AgoraRtmClientManager.getInstance().cancelLocalInvitation();
            submitAgroaState(2, 4, System.currentTimeMillis(), 0, isAuto);
        }
        // endCall runs in both cases; null means no toast.
        endCall(null);
    }

    /** Leaves the channel (reporting the call's time), tells the message if any, and closes the call. */
    public void endCall(String message) {
        leaveChannel();
        // If the view is already detached, only the channel is left.
        VoiceCallContract.View view = getMView();
        if (view != null) {
            if (message != null) {
                view.shortToast(message);
            }
            view.stopCallOrRefuse();
        }
    }

    private void leaveChannel() {
        // The guard turns a second call, such as detachView after hangUp, into a no-op while the
        // flag stays false.
        if (isJoinChannel) {
            isJoinChannel = false;
            voiceManager.leaveChannel();
            // Whole seconds, truncated: 95,800 ms in the channel reports 95.
            int seconds = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            submitAgroaState(2, STATE_ENDED, System.currentTimeMillis(), seconds, isAuto);
        }
    }

    @Override
    public void detachView() {
        // Covers a screen closed without hangUp, so a joined call still leaves the channel and is
        // reported.
        leaveChannel();
        SignalClient.removeSignalListener(signalListener);
        super.detachView();
    }
}
