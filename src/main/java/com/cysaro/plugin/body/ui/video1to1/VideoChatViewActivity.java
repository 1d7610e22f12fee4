/*
 * Keeps one call's state in step from opening to closing: call id and channel, whether media has
 * joined, and whether an accept waits for a VIP purchase. An outgoing call builds its call id from
 * the user id and the clock and uses it as the channel; an incoming one takes the channel from the
 * roomId extra. Signalling answers are posted to the UI thread and dropped unless they name this
 * channel and the screen is not finishing. Every exit from the screen's own buttons and answers
 * goes through close.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.video.CallContract;
import com.zalsaro.indin.module.video.CallPresenter;
import com.zalsaro.indin.third.voice.AgoraVoiceManager;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import app.common.host.core.ChatChecker;
import app.host.core.HostManager;
import app.manager.CallManager;
import app.signal.client.core.SignalClient;
import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The 1-to-1 video call screen of the live plugin. Started by startCall it calls the user; started
 * for an incoming invitation (extra callId) it offers accept, which needs VIP, and refuse. The
 * signals go through the host (HostManager.sendSignature), the answers come from SignalClient, the
 * media from the call's channel; each step is marked in CallManager. While the screen is open a call
 * is on (ChatChecker).
 */
public class VideoChatViewActivity extends BaseMvpActivity<CallContract.Presenter>
        implements CallContract.View, SignalClient.SignalListener {
    /** HostManager.sendSignature codes. */
    static final int SIGNAL_INVITE = 0;
    static final int SIGNAL_ACCEPT = 1;
    static final int SIGNAL_REFUSE = 2;
    static final int SIGNAL_END = 3;

    private String userId;
    private String callId;
    private String channel;
    /**
     * True when the intent carried a callId; it picks the buttons, the first mark and which signal
     * the hang-up button sends.
     */
    private boolean incoming;
    /**
     * True from connect until close or onDestroy leaves the channel; both check it, so the channel
     * is left at most once per join, and the hang-up button uses it to choose its mark.
     */
    private boolean joined;
    /**
     * Set when accept was tapped without VIP; onReceiverBuyVipEvent accepts only while it is true,
     * and accept clears it.
     */
    private boolean waitingForVip;
    private AgoraVoiceManager media;

    /**
     * Puts no callId, so the screen treats the call as outgoing; it also puts no policyId, so
     * signal() sends an empty strategyId for such calls.
     */
    public static void startCall(Activity activity, String userId, String nickname, String avatarUrl, String displayId,
                                 int type, String roomId, String city) {
        Intent intent = new Intent(activity, VideoChatViewActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("imgUrl", avatarUrl);
        intent.putExtra("displayId", displayId);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        intent.putExtra("city", city);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    public CallContract.Presenter createPresenter() {
        return new CallPresenter();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        callId = intent.getStringExtra("callId");
        // An incoming invitation is recognised only by the presence of callId.
        incoming = callId != null;
        if (!incoming) {
            // Example: userId 42 at clock 1234 ms gives the call id 42-1234, which the next line
            // also makes the channel.
            callId = userId + "-" + System.currentTimeMillis();
        }
        // If the roomId extra is missing on an incoming call, channel is null and no signalling
        // answer matches it.
        channel = incoming ? intent.getStringExtra("roomId") : callId;
        ((TextView) findViewById(R.id.tv_video_name)).setText(intent.getStringExtra("nickname"));
        ImageLoader.getInstance().load(intent.getStringExtra("imgUrl")).with(this)
                .placeholder(R.drawable.header_default).error(R.drawable.header_default)
                .into((ImageView) findViewById(R.id.iv_video_avatar));
        showState(incoming ? R.string.video_call_incoming : R.string.video_call_calling);
        // Incoming calls show accept and refuse; outgoing ones show only hang-up. accept() later
        // switches to the hang-up button.
        findViewById(R.id.btn_video_accept).setVisibility(incoming ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_video_refuse).setVisibility(incoming ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_video_hang_up).setVisibility(incoming ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_video_accept).setOnClickListener(v -> {
            // Without VIP the purchase screen opens, and the accept completes in
            // onReceiverBuyVipEvent if it is still pending.
            if (UserData.isVip()) {
                accept();
            } else {
                waitingForVip = true;
                OpenVipActivity.start(this);
            }
        });
        findViewById(R.id.btn_video_refuse).setOnClickListener(v -> {
            CallManager.getInstance().addVideoMark(CallManager.CODE_REFUSE, "", "");
            HostManager.getInstance().sendSignature(SIGNAL_REFUSE, signal());
            getMPresenter().refusedVideosSayHello(userId);
            close(null);
        });
        findViewById(R.id.btn_video_hang_up).setOnClickListener(v -> {
            // A hang-up after joining is marked as this side hanging up; before joining it is
            // marked as cancelling the call.
            CallManager.getInstance().addVideoMark(joined ? CallManager.SELF_HANGUP : CallManager.CODE_CANCEL, "", "");
            // Incoming calls send the refuse code from this button and outgoing calls send the end
            // code.
            HostManager.getInstance().sendSignature(incoming ? SIGNAL_REFUSE : SIGNAL_END, signal());
            close(null);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set here and cleared in onDestroy, so the flag covers the screen's whole life.
        ChatChecker.setChatting(true);
        // Registered before the invite is sent, so an answer that comes back quickly still finds
        // this listener.
        SignalClient.addSignalListener(this);
        // The engine callbacks only add marks, except onUserOffline, which ends the call; close
        // changes views and finishes the screen, so it is posted to the UI thread.
        media = new AgoraVoiceManager(this, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                CallManager.getInstance().addVideoMark(CallManager.CODE_SELF_JOIN, "", "");
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                CallManager.getInstance().addVideoMark(CallManager.CODE_OTHER_JOIN, "", "");
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                runOnUiThread(() -> close(getString(R.string.chat_single_call_other_hang_up_over_call)));
            }
        });
        // The only mark here that carries the call id and user id; every later mark passes empty
        // strings.
        CallManager.getInstance().addVideoMark(CallManager.ENGINE_INIT, callId, userId);
        CallManager.getInstance().addVideoMark(incoming ? CallManager.CODE_RECEIVE : CallManager.CODE_CALL, "", "");
        if (!incoming) {
            // Only the caller sends the invite; the callee answers through accept or refuse.
            HostManager.getInstance().sendSignature(SIGNAL_INVITE, signal());
        }
    }

    /** What the host needs to send a signal of this call. */
    private Map<String, Object> signal() {
        Map<String, Object> map = new HashMap<>();
        map.put("callId", callId);
        map.put("channel", channel);
        map.put("userId", userId);
        // The strategy id comes from the policyId extra; extra() turns a missing one into an empty
        // string.
        map.put("strategyId", extra("policyId"));
        map.put("city", extra("city"));
        return map;
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Because of this, strategyId and city are never null in the signal map, unlike callId,
        // channel or userId.
        return value == null ? "" : value;
    }

    private void accept() {
        // Cleared first so a later VIP event cannot run a second accept.
        waitingForVip = false;
        findViewById(R.id.btn_video_accept).setVisibility(View.GONE);
        findViewById(R.id.btn_video_refuse).setVisibility(View.GONE);
        findViewById(R.id.btn_video_hang_up).setVisibility(View.VISIBLE);
        // The accept signal is sent before this side joins the channel.
        HostManager.getInstance().sendSignature(SIGNAL_ACCEPT, signal());
        connect();
    }

    private void connect() {
        // Used by both sides: the callee after accepting and the caller when its invitation is
        // accepted, so each path adds CODE_ACCEPT.
        CallManager.getInstance().addVideoMark(CallManager.CODE_ACCEPT, "", "");
        // Set before joining so any later close or onDestroy leaves the channel.
        joined = true;
        media.joinChannel(channel);
        showState(R.string.video_call_connected);
    }

    /** Ends the call on this side: leaves the channel, forgets the call's marks and closes. */
    private void close(String message) {
        // Cleared here, so the same check in onDestroy does not leave the channel a second time.
        if (joined) {
            joined = false;
            media.leaveChannel();
        }
        // Runs on every close, joined or not.
        CallManager.getInstance().clearMarks();
        if (message != null) {
            shortToast(message);
        }
        finish();
    }

    private void showState(int text) {
        ((TextView) findViewById(R.id.tv_video_status)).setText(text);
    }

    @Override
    public void onReceiverBuyVipEvent() {
        // Acts only when an accept was held back for VIP.
        if (waitingForVip) {
            accept();
        }
    }

    @Override
    public void onLocalInvitationAccepted(String channelId) {
        runOnUiThread(() -> {
            // !joined keeps a repeated acceptance from joining twice; isFinishing drops answers
            // that arrive after close.
            if (channelId.equals(channel) && !joined && !isFinishing()) {
                connect();
            }
        });
    }

    @Override
    public void onLocalInvitationRefused(String channelId, String response) {
        runOnUiThread(() -> {
            // Example: a refusal naming channel 42-1234 closes this call with the reject message;
            // one naming another channel is ignored.
            if (channelId.equals(channel) && !isFinishing()) {
                CallManager.getInstance().addVideoMark(CallManager.CODE_REFUSE, "", "");
                close(getString(R.string.chat_single_call_other_reject_call));
            }
        });
    }

    @Override
    public void onLocalInvitationFailure(String channelId, int errorCode) {
        runOnUiThread(() -> {
            if (channelId.equals(channel) && !isFinishing()) {
                // The invitation could not be delivered; the call is marked as failed and the
                // screen closes with the failure text.
                CallManager.getInstance().addVideoMark(CallManager.INVITE_FAIL, "", "");
                close(getString(R.string.video_call_failed));
            }
        });
    }

    @Override
    public void onRemoteInvitationCanceled(String channelId) {
        runOnUiThread(() -> {
            if (channelId.equals(channel) && !isFinishing()) {
                // The caller withdrew the invitation; it is marked as a cancel and closed with the
                // hang-up text.
                CallManager.getInstance().addVideoMark(CallManager.CODE_CANCEL, "", "");
                close(getString(R.string.chat_single_call_other_hang_up_over_call));
            }
        });
    }

    @Override
    public void onLocalInvitationCanceled() {
    }

    @Override
    public void onLocalInvitationReceivedByPeer(String channelId) {
    }

    @Override
    public void onRemoteInvitationReceived() {
    }

    @Override
    public void onRemoteInvitationRefused() {
    }

    @Override
    public void onDestroy() {
        // Cleanup for every way the screen ends, including the system destroying it without close;
        // the chatting flag and the listener are reset here.
        ChatChecker.setChatting(false);
        SignalClient.removeSignalListener(this);
        if (joined) {
            media.leaveChannel();
        }
        super.onDestroy();
    }
}
