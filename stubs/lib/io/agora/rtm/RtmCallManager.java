// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM; see RtmClient.
package io.agora.rtm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Call invitations: each step is sent to the other side through the server. */
public class RtmCallManager {
    /** LocalInvitationError codes. */
    public static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
    public static final int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;

    private final RtmClient client;
    private final Map<String, LocalInvitation> sent = new ConcurrentHashMap<>();
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        // An invitation stays pending here until it is refused, and nothing fails it when the
        // callee never answers, unlike the SDK, which ends an unanswered invitation with an expiry
        // failure.
        sent.put(key(invitation.getCalleeId(), invitation.getChannelId()), invitation);
        client.send("invite", invitation.getCalleeId(), invitation.getChannelId(), invitation.getContent(), callback,
                error -> listener().onLocalInvitationFailure(invitation, error.getErrorCode()));
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        client.send("cancel", invitation.getCalleeId(), invitation.getChannelId(), invitation.getContent(), callback, null);
        listener().onLocalInvitationCanceled(invitation);
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        // The callee gets no callback of its own here after accepting, unlike the SDK, which
        // reports this through onRemoteInvitationAccepted.
        client.send("accept", invitation.getCallerId(), invitation.getChannelId(), invitation.getResponse(), callback, null);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        client.send("refuse", invitation.getCallerId(), invitation.getChannelId(), invitation.getResponse(), callback, null);
        listener().onRemoteInvitationRefused(invitation);
    }

    /** What the server relayed from another client. */
    void dispatch(String kind, String from, String channel, String content) {
        RtmCallEventListener events = listener();
        LocalInvitation local = sent.get(key(from, channel));
        if ("invite".equals(kind)) {
            events.onRemoteInvitationReceived(new RemoteInvitation(from, channel, content));
        } else if ("cancel".equals(kind)) {
            events.onRemoteInvitationCanceled(new RemoteInvitation(from, channel, content));
        } else if (local == null) {
            return;
        } else if ("received".equals(kind)) {
            events.onLocalInvitationReceivedByPeer(local);
        } else if ("accept".equals(kind)) {
            events.onLocalInvitationAccepted(local, content);
        } else if ("refuse".equals(kind)) {
            sent.remove(key(from, channel));
            events.onLocalInvitationRefused(local, content);
        }
    }

    private RtmCallEventListener listener() {
        RtmCallEventListener events = listener;
        return events != null ? events : NONE;
    }

    private static String key(String peer, String channel) {
        return peer + "/" + channel;
    }

    private static final RtmCallEventListener NONE = new RtmCallEventListener() {
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        }

        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        }

        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        }

        public void onLocalInvitationCanceled(LocalInvitation invitation) {
        }

        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        }

        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        }
    };
}
