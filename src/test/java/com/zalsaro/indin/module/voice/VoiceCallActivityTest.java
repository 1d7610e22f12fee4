/*
 * Tests the outgoing voice call screen against the stub server and a peer signed in to signalling
 * as the callee. setUp gives "me" VIP level 1 and 100 coins, creates the callee, clears the
 * chatting flag, and waits until the signalling client is polling with its token. call() fetches
 * the talk info from the server, builds the call details from it and opens the screen. The tests
 * then cover acceptance, refusal, an unreachable callee, hanging up while ringing, and a remote
 * cancel. Outcomes are checked through the reports sent to talk/state, the toasts shown and the
 * coin balance.
 */
package com.zalsaro.indin.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.host.core.ChatChecker;
import app.signal.client.core.SignalClient;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.RtmPeer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Store.User me;
    private Store.User callee;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = AppSession.signIn(server, "me");
        // VIP level and coins high enough that a call is allowed.
        me.vipLevel = 1;
        me.fcoin = 100;
        callee = server.store.createUser("callee");
        // The chatting flag is static, so it is reset here before call() checks that it turns on.
        ChatChecker.setChatting(false);
        // as after login: the config names the call account and the signalling client logs in
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        // The signalling login is asynchronous. Invitations can only be sent once it polls with
        // the token built from the session, "rtm-" followed by it.
        Wait.until(() -> server.callsTo("rtm/poll").stream().anyMatch(c -> ("rtm-" + me.token).equals(c.param("token"))));
    }

    @After
    public void tearDown() {
        // The listener list is static and would otherwise let screens from earlier tests hear
        // later events.
        SignalClient.getListeners().clear();
    }

    /** The talk info the feeds and the personal center ask for, handed to the call screen as they do. */
    private VoiceCallActivity call() {
        List<TalkBean> talk = new ArrayList<>();
        // The request answers asynchronously into the list, and the wait below holds until the
        // first answer arrives.
        DataManager.Companion.remoteRepository().getTalkInfo(callee.id, SingleVoiceInfo.Type.VOICE.getValue(), 0).subscribe(talk::add);
        Wait.until(() -> !talk.isEmpty());
        SingleVoiceInfo voice = new SingleVoiceInfo();
        // The user account is the caller, the person account is the callee, and both share the
        // returned channel.
        voice.setActiveCallAccount(talk.get(0).getAgora_user_account());
        voice.setCalledAccount(talk.get(0).getAgora_person_account());
        voice.setChannelID(talk.get(0).getAgora_channel());
        voice.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        voice.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());
        CallUserInfo user = new CallUserInfo();
        user.setId(callee.id);
        user.setName(callee.nickname);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceCallActivity.start(host, voice, user, 0);
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("callee", ((TextView) screen.findViewById(R.id.tv_call_name)).getText().toString());
        // a call is on: the profiles start no other
        assertTrue(new ChatChecker().isChatting());
        return screen;
    }

    /**
     * True if any recorded call to talk/state carried the given agora_state.
     */
    private boolean stateReported(int state) {
        return server.callsTo("talk/state").stream().anyMatch(c -> String.valueOf(state).equals(c.param("agora_state")));
    }

    @Test
    public void acceptedCallJoinsBothSidesAndHangUpChargesItsTime() {
        RtmPeer peer = new RtmPeer(callee);
        VoiceCallActivity screen = call();
        RemoteInvitation invitation = peer.awaitInvitation();
        // The invitation names the signed-in user's id as the caller.
        assertEquals(String.valueOf(me.id), invitation.getCallerId());

        peer.calls.acceptRemoteInvitation(invitation, null);
        TextView status = screen.findViewById(R.id.tv_call_status);
        Wait.until(() -> status.getText().toString().equals(app.getString(R.string.voice_call_connected)));
        List<String> calleeMedia = new CopyOnWriteArrayList<>();
        // A second engine joins the invitation's channel as the callee's media side. It hears the
        // caller join, and after hang-up it hears the caller go offline.
        RtcEngine.create(app, new IRtcEngineEventHandler() {
            public void onUserJoined(int uid, int elapsed) {
                calleeMedia.add("joined");
            }

            public void onUserOffline(int uid, int reason) {
                calleeMedia.add("left");
            }
        }).joinChannel(null, invitation.getChannelId(), null, 0);
        assertTrue(calleeMedia.contains("joined"));

        // 61 seconds is just past one minute, so the charge counts two minutes: 100 − 2 × 10 = 80.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        screen.findViewById(R.id.btn_hang_up).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(calleeMedia.contains("left"));
        // two begun minutes at 10 coins; the balance is refreshed after the report
        Wait.until(() -> UserData.getInstance().getFcoin() == 80);
        // A delta of 0 means the server balance must match exactly.
        assertEquals(80, me.fcoin, 0);
        peer.logout();
    }

    @Test
    public void refusedCallClosesWithItsToastAndIsReported() {
        RtmPeer peer = new RtmPeer(callee);
        VoiceCallActivity screen = call();
        peer.calls.refuseRemoteInvitation(peer.awaitInvitation(), null);

        Wait.until(screen::isFinishing);
        assertEquals(app.getString(R.string.chat_single_call_other_reject_call), ShadowToast.getTextOfLatestToast());
        // A refusal is reported with state 3, while the other endings in these tests report 4.
        Wait.until(() -> stateReported(3));
        peer.logout();
    }

    @Test
    public void unreachableCalleeIsReportedAsFailedAndTheCallerMayHangUp() {
        // No peer is signed in as the callee, so the invitation cannot be delivered. The screen
        // stays open until the caller hangs up.
        VoiceCallActivity screen = call();
        Wait.until(() -> stateReported(4));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_hang_up).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hangingUpWhileRingingCancelsTheInvitation() {
        RtmPeer peer = new RtmPeer(callee);
        VoiceCallActivity screen = call();
        String channel = peer.awaitInvitation().getChannelId();

        screen.findViewById(R.id.btn_hang_up).performClick();
        // The peer must hear the cancellation for the same channel, and no coins are charged.
        peer.await("canceled " + channel);
        Wait.until(() -> stateReported(4));
        assertEquals(100, me.fcoin, 0);
        peer.logout();
    }

    @Test
    public void remoteCancelOnTheCallsChannelEndsTheCall() {
        RtmPeer peer = new RtmPeer(callee);
        VoiceCallActivity screen = call();
        String channel = peer.awaitInvitation().getChannelId();

        // The peer sends its own invitation on the call's channel and then cancels it. The screen
        // treats this as the other side hanging up.
        LocalInvitation invitation = peer.invite(String.valueOf(me.id), channel);
        peer.calls.cancelLocalInvitation(invitation, null);
        Wait.until(screen::isFinishing);
        assertEquals(app.getString(R.string.chat_single_call_other_hang_up_over_call), ShadowToast.getTextOfLatestToast());
        Wait.until(() -> stateReported(4));
        peer.logout();
    }
}
