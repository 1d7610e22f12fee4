/*
 * A second signalling client for tests, standing for the other user. The constructor creates an
 * RtmClient with this object as its listener, registers for call events, logs in with "rtm-" plus
 * the user's token, and blocks until login succeeds. Callbacks append to invitations and events.
 * The test thread reads these lists through await and awaitInvitation, which poll with Wait.until.
 * invite sends a local invitation and returns only once the peer has received it.
 */
package testing;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import stub.Store;

/** The other user's signalling client, logged in to the stub server; it keeps what reaches it. */
public final class RtmPeer implements RtmCallEventListener, RtmClientListener {
    public final String account;
    /**
     * Field initialisers run before the constructor body, so the client and call manager exist
     * when the constructor uses them.
     */
    public final RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), this);
    public final RtmCallManager calls = client.getRtmCallManager();
    /**
     * Copy-on-write lists, since callbacks add to them while the test thread iterates through
     * Wait.until.
     */
    public final List<RemoteInvitation> invitations = new CopyOnWriteArrayList<>();
    /** "accepted", "refused", "canceled" with the channel, "message" with the text. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the login callback sets it and the waiting test thread reads it.
     */
    private volatile boolean loggedIn;

    public RtmPeer(Store.User user) {
        account = String.valueOf(user.id);
        calls.setEventListener(this);
        // A failed login records nothing, so it shows only as Wait's timeout.
        client.login("rtm-" + user.token, account, new ResultCallback<Void>() {
            public void onSuccess(Void result) {
                loggedIn = true;
            }

            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        Wait.until(() -> loggedIn);
    }

    public RemoteInvitation awaitInvitation() {
        Wait.until(() -> !invitations.isEmpty());
        // Returns the first invitation ever received, not the newest.
        return invitations.get(0);
    }

    public void await(String event) {
        // Events are matched as whole strings, for example "accepted room1".
        Wait.until(() -> events.contains(event));
    }

    /** Invites the account to the channel. */
    public LocalInvitation invite(String callee, String channel) {
        LocalInvitation invitation = calls.createLocalInvitation(callee);
        invitation.setChannelId(channel);
        invitation.setContent("{}");
        // No send callback is given; delivery is judged by the "received" event awaited next.
        calls.sendLocalInvitation(invitation, null);
        await("received " + channel);
        return invitation;
    }

    public void logout() {
        client.logout(null);
    }

    public void onMessageReceived(RtmMessage message, String peerId) {
        events.add("message " + message.getText());
    }

    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        events.add("received " + invitation.getChannelId());
    }

    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        events.add("accepted " + invitation.getChannelId());
    }

    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        events.add("refused " + invitation.getChannelId());
    }

    /**
     * Local cancels, failures and remote refusals record no event, so awaiting one would time out.
     */
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
    }

    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        invitations.add(invitation);
    }

    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }

    /**
     * Only a remote invitation's cancel records "canceled" with its channel.
     */
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        events.add("canceled " + invitation.getChannelId());
    }
}
