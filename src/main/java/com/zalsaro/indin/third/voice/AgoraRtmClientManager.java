/*
 * A process-wide singleton wraps one RtmClient and its call manager, created lazily by init;
 * loginRtmClient, createLocalInvitation and sendMessageToPeer call init first, falling back to
 * App.context when no context was set. It holds the single outgoing invitation from
 * createLocalInvitation until it is sent or cancelled, and remembers the last incoming one. As the
 * call manager's event listener, it hands each invitation event to SignalClient's listeners with
 * the channel id where the event needs one.
 */
package com.zalsaro.indin.third.voice;

import android.content.Context;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.module.live.BaseManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.core.HostManager;
import app.signal.client.core.SignalClient;
import app.util.log.Logger;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

/**
 * The call-signalling client (Agora RTM): logged in with the RTM token and the call account. It
 * sends and answers call invitations and peer messages, and tells SignalClient's listeners what
 * the other side did.
 */
public class AgoraRtmClientManager implements RtmCallEventListener {
    private static final String TAG = "AgoraRtm";
    private static final AgoraRtmClientManager INSTANCE = new AgoraRtmClientManager();

    /**
     * Application context, so the singleton holds no Activity.
     */
    private Context context;
    private String account;
    /**
     * init creates it only while it is null; later calls only refresh the context.
     */
    private RtmClient rtmClient;
    private RtmCallManager callManager;
    /**
     * The one outgoing invitation: creating another replaces it, and cancelling clears it.
     */
    private LocalInvitation mLocalInvitation;
    /**
     * Set when an invitation arrives or through setRemoteInvitation; nothing here clears it.
     */
    private RemoteInvitation mRemoteInvitation;

    public static AgoraRtmClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Updated on every call, even when the client already exists.
        this.context = context.getApplicationContext();
        if (rtmClient == null) {
            // Peer messages are only logged here.
            rtmClient = RtmClient.createInstance(this.context, (message, peerId) ->
                    Logger.debug(TAG, "message from " + peerId + ": " + message.getText()));
            callManager = rtmClient.getRtmCallManager();
            callManager.setEventListener(this);
        }
    }

    public void loginRtmClient(String token, String account) {
        this.account = account;
        // The account is stored before init, and init falls back to App.context if no context came
        // first.
        init(context != null ? context : App.context);
        rtmClient.login(token, account, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logger.debug(TAG, "logged in as " + account);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger.debug(TAG, "login failed: " + errorInfo.getErrorDescription());
            }
        });
    }

    public void createLocalInvitation(String peerId, String channelId, String content) {
        init(context != null ? context : App.context);
        // Replaces any previous invitation; channel and content are set before sendLocalInvitation
        // sends it.
        mLocalInvitation = callManager.createLocalInvitation(peerId);
        mLocalInvitation.setChannelId(channelId);
        mLocalInvitation.setContent(content);
    }

    public void sendLocalInvitation() {
        if (mLocalInvitation != null) {
            // Without a created invitation the send is skipped.
            callManager.sendLocalInvitation(mLocalInvitation, null);
        }
    }

    public void cancelLocalInvitation() {
        if (mLocalInvitation != null) {
            callManager.cancelLocalInvitation(mLocalInvitation, null);
            // Cleared after cancelling, so a second cancel does nothing.
            mLocalInvitation = null;
        }
    }

    /**
     * accept and refuse do not call init; they rely on a call manager from an earlier init.
     */
    public void acceptRemoteInvitation(RemoteInvitation invitation) {
        if (invitation != null) {
            callManager.acceptRemoteInvitation(invitation, null);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation) {
        if (invitation != null) {
            callManager.refuseRemoteInvitation(invitation, null);
        }
    }

    public RemoteInvitation getRemoteInvitation() {
        return mRemoteInvitation;
    }

    public void setRemoteInvitation(RemoteInvitation invitation) {
        mRemoteInvitation = invitation;
    }

    public void sendMessageToPeer(String peerId, String text) {
        init(context != null ? context : App.context);
        // Wraps the text in an RTM message and sends it to peerId without a result callback.
        rtmClient.sendMessageToPeer(peerId, rtmClient.createMessage(text), null);
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            listener.onLocalInvitationReceivedByPeer(invitation.getChannelId());
        }
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            // Listeners get only the channel id, not the callee's response.
            listener.onLocalInvitationAccepted(invitation.getChannelId());
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            // Refusals also pass on the response text the callee sent.
            listener.onLocalInvitationRefused(invitation.getChannelId(), response);
        }
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            // Cancellation reaches the listeners with no channel id.
            listener.onLocalInvitationCanceled();
        }
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            listener.onLocalInvitationFailure(invitation.getChannelId(), errorCode);
        }
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Stored before the listeners run, so they can read it through getRemoteInvitation.
        mRemoteInvitation = invitation;
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            listener.onRemoteInvitationReceived();
        }
        // a video invitation (its content names the call) opens the 1-to-1 call screen
        try {
            // Content that is not JSON throws here and is only logged; the listeners have already
            // been told.
            JSONObject content = new JSONObject(invitation.getContent());
            // Needs both call_id in the content and a non-null user model from HostManager.
            if (content.has("call_id") && HostManager.getInstance().getUserModel() != null) {
                BaseManager.getInstance().jump2OneToOneVideoActivity(context, invitation.getChannelId(), content);
            }
        } catch (JSONException e) {
            Logger.info("rtm", "invitation without JSON content");
        }
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            listener.onRemoteInvitationRefused();
        }
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        for (SignalClient.SignalListener listener : SignalClient.getListeners()) {
            // Passes the channel id, so a listener can match the cancelled invitation to its call.
            listener.onRemoteInvitationCanceled(invitation.getChannelId());
        }
    }
}
