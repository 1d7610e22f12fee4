/*
 * Exercises VideoChatViewActivity with the shared RTM signalling client and an RtmPeer acting as
 * the other user. The screen does not send invitations itself; it hands signals to the host
 * delegate through sendSignature, which the test records. The test then does what the host would
 * do with those signals, such as creating and sending the invitation, accepting or refusing. setUp
 * signs in, installs the recording delegate, logs the client in and waits until the server sees
 * polls with this token, so that messages from the peer can arrive.
 */
package com.cysaro.plugin.body.ui.video1to1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.host.core.HostDelegate;
import app.host.core.HostManager;
import app.manager.CallManager;
import app.signal.client.core.SignalClient;
import io.agora.rtm.RemoteInvitation;
import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.RtmPeer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoChatViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so its login and any held invitation carry across tests unless a test clears
     * them.
     */
    private final AgoraRtmClientManager signalling = AgoraRtmClientManager.getInstance();
    /** The signals the screen hands to the host (BaseManager.sendSignature, BM5): code, map. */
    private final List<Object[]> signals = new CopyOnWriteArrayList<>();
    private StubServer server;
    private Store.User me;
    private Store.User other;
    private RtmPeer peer;

    @Before
    public void setUp() {
        // This test class starts its server and session through StubServer.start and
        // AppSession.signIn.
        server = StubServer.start();
        me = AppSession.signIn(server, "me");
        other = server.store.createUser("other");
        HostManager.getInstance().setDelegate((HostDelegate) Proxy.newProxyInstance(HostDelegate.class.getClassLoader(),
                new Class<?>[]{HostDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendSignature")) {
                        signals.add(args);
                    }
                    // A proxy returning null from a method declared to return primitive boolean
                    // throws NullPointerException, so those methods get FALSE.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        signalling.loginRtmClient("rtm-" + me.token, String.valueOf(me.id));
        // Waits until the server has seen a poll with this token, so the client is listening
        // before the peer is created.
        Wait.until(() -> server.callsTo("rtm/poll").stream().anyMatch(c -> ("rtm-" + me.token).equals(c.param("token"))));
        peer = new RtmPeer(other);
    }

    @After
    public void tearDown() {
        HostManager.getInstance().setDelegate(null);
        // The signal listeners are held in a static list; clearing it keeps screens from this test
        // from hearing later tests' signals.
        SignalClient.getListeners().clear();
        peer.logout();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> signal(int code) {
        for (Object[] signal : signals) {
            if ((Integer) signal[0] == code) {
                return (Map<String, Object>) signal[1];
            }
        }
        return null;
    }

    /** The screen as BaseManager.jump2OneToOneVideoActivity opens it for an invitation (BM6). */
    private VideoChatViewActivity incoming(String channel) {
        // The peer invites first, and the screen is opened only once the client holds the
        // invitation for this channel.
        peer.invite(String.valueOf(me.id), channel);
        Wait.until(() -> signalling.getRemoteInvitation() != null
                && channel.equals(signalling.getRemoteInvitation().getChannelId()));
        Intent intent = new Intent(app, VideoChatViewActivity.class).putExtra("userId", peer.account)
                .putExtra("nickname", "other").putExtra("imgUrl", "").putExtra("rcId", "").putExtra("roomId", channel)
                .putExtra("callId", "call-" + channel).putExtra("city", "").putExtra("type", 2).putExtra("policyId", "7");
        return Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
    }

    @Test
    public void profileCallButtonOpensTheCallWhichInvitesJoinsAndMarksEachStep() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VideoChatViewActivity.startCall(profile, peer.account, "other", "", "77", 0, "room-1", "Pune");
        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("other", ((TextView) screen.findViewById(R.id.tv_video_name)).getText().toString());

        // what BaseManager does with the invite signal reaches the callee
        Map<String, Object> invite = signal(VideoChatViewActivity.SIGNAL_INVITE);
        assertEquals("Pune", invite.get("city"));
        // Acting as the host, the test sends an invitation to the userId and channel from the
        // invite signal.
        signalling.createLocalInvitation((String) invite.get("userId"), (String) invite.get("channel"), "{}");
        signalling.sendLocalInvitation();
        RemoteInvitation invitation = peer.awaitInvitation();
        assertEquals(String.valueOf(me.id), invitation.getCallerId());

        peer.calls.acceptRemoteInvitation(invitation, null);
        TextView status = screen.findViewById(R.id.tv_video_status);
        // Once the peer accepts, the status changes to connected, and the marks then include call,
        // accept and a self_join_ entry.
        Wait.until(() -> status.getText().toString().equals(app.getString(R.string.video_call_connected)));
        String marks = CallManager.getInstance().getExtraMarks();
        assertTrue(marks, marks.contains("\"call\"") && marks.contains("\"accept\"") && marks.contains("self_join_"));

        signalling.sendMessageToPeer(peer.account, "hello");
        peer.await("message hello");

        screen.findViewById(R.id.btn_video_hang_up).performClick();
        assertTrue(screen.isFinishing());
        // Hanging up finishes the screen and emits an end signal for the same channel the invite
        // named.
        assertEquals(invite.get("channel"), signal(VideoChatViewActivity.SIGNAL_END).get("channel"));
        signalling.cancelLocalInvitation();
        peer.await("canceled " + invite.get("channel"));
    }

    @Test
    public void incomingCallWaitsForVipThenAccepts() {
        VideoChatViewActivity screen = incoming("ch-vip");
        // Opening the screen for an invitation records a receive mark.
        assertTrue(CallManager.getInstance().getExtraMarks().contains("\"receive\""));

        screen.findViewById(R.id.btn_video_accept).performClick();
        // Without VIP, accepting opens the VIP screen and sends no accept signal.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(signal(VideoChatViewActivity.SIGNAL_ACCEPT));

        // the VIP purchase reaches the screen, which takes the call
        Wait.until(() -> {
            // The event is posted again on every poll, so it still reaches the screen if it
            // subscribes after the first post.
            RxBus.getInstance().post(new BuyVipSuccessEvent("paid"));
            return signal(VideoChatViewActivity.SIGNAL_ACCEPT) != null;
        });
        signalling.acceptRemoteInvitation(signalling.getRemoteInvitation());
        peer.await("accepted ch-vip");
    }

    @Test
    public void refusingAVideoGreetingIsRecordedAndReachesTheCaller() {
        VideoChatViewActivity screen = incoming("ch-no");

        screen.findViewById(R.id.btn_video_refuse).performClick();
        assertTrue(screen.isFinishing());
        // Refusing finishes the screen, records the refused greeting for the caller on the server
        // and emits a refuse signal carrying the policy id.
        Wait.until(() -> me.refusedVideoGreetings.contains(other.id));
        assertEquals("7", signal(VideoChatViewActivity.SIGNAL_REFUSE).get("strategyId"));
        signalling.refuseRemoteInvitation(signalling.getRemoteInvitation());
        // Clears the invitation held by the shared client after refusing, so later tests start
        // without one.
        signalling.setRemoteInvitation(null);
        peer.await("refused ch-no");
    }
}
