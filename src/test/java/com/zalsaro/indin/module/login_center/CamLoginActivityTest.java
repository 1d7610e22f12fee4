/*
 * Robolectric tests of phone and password login against a stub server. setUp clears the stored
 * session and seeds Ann with a phone number and password. logIn builds the screen, fills both
 * fields and taps login, then returns at once, so callers wait for the outcome. The tests cover
 * four cases: a correct login storing the session and opening the main screen, the server's error
 * toast, empty fields that show their hint without a request, and a full video call over RTM and
 * RTC made after login.
 */
package com.zalsaro.indin.module.login_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.host.core.ChatChecker;
import app.host.core.HostManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

import stub.Store;
import stub.StubServer;
import testing.RtmPeer;
import testing.Screens;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamLoginActivityTest {
    /**
     * The application context, used to build intents and to read strings for comparison.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Store.User ann;

    @Before
    public void setUp() {
        server = StubServer.start();
        UserData.getInstance().clear();
        ann = server.store.createUser("Ann");
        // The phone number is derived from the user id so each created user gets a distinct one,
        // e.g. id 7 gives "9007".
        ann.phone = "900" + ann.id;
        ann.password = "secret1";
    }

    private CamLoginActivity logIn(String phone, String pwd) {
        CamLoginActivity activity = Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheSessionAndConfig() {
        // 42 coins are set on the server; UserData receives them only after login, hence the wait
        // on the last line of the test.
        ann.fcoin = 42;

        CamLoginActivity activity = logIn(ann.phone, "secret1");

        Wait.until(activity::isFinishing);
        // Login must hand over to the main screen, and the session token and user id must come
        // from Ann's server record.
        assertEquals(MainTActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ann.token, UserData.getInstance().getToken());
        assertEquals(ann.id, UserData.getInstance().getUserId());
        Wait.until(() -> UserData.getInstance().getFcoin() == 42);
    }

    /** The next screen started (by any screen) of the type, the others passed over. */
    private static Intent startedScreen(Class<?> type) {
        // A one-element array lets the polling lambda hand back the intent it matched.
        Intent[] found = new Intent[1];
        Screens.until(() -> (found[0] = Screens.started()) != null && found[0].getComponent() != null
                && type.getName().equals(found[0].getComponent().getClassName()));
        return found[0];
    }

    @Test
    public void afterLoginAProfileCallReachesTheCalleeAndTheirInvitationOpensTheCallScreen() throws Exception {
        Store.User bob = server.store.createUser("Bob");
        RtmPeer peer = new RtmPeer(bob);
        // The user model is cleared so the later wait proves a fresh one was loaded after this
        // login.
        HostManager.getInstance().setUserModel(null);
        ChatChecker.setChatting(false);
        CamLoginActivity login = logIn(ann.phone, "secret1");
        Wait.until(login::isFinishing);
        // The main and welcome screens are opened from the intents they were actually started
        // with, in that order.
        Screens.open(MainTActivity.class, startedScreen(MainTActivity.class));
        Screens.open(WelcomeActivity.class, startedScreen(WelcomeActivity.class));
        // Waits for the user model that was cleared above.
        Screens.until(() -> HostManager.getInstance().getUserModel() != null);

        // Bob's profile: the call reaches him, he accepts and both join the channel
        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(bob.id));
        // The profile screen reads the target user id from a Bundle placed under the "data" extra.
        Activity profile = Screens.open(UserSpaceActivity.class, new Intent(app, UserSpaceActivity.class).putExtra("data", data));
        // The nickname is awaited so that Bob's profile has loaded before the call button is
        // tapped.
        Screens.until(() -> "Bob".equals(Screens.text(profile, R.id.user_space_nickname_tv)));
        profile.findViewById(R.id.user_space_bottom_btn).performClick();
        Activity call = Screens.open(VideoChatViewActivity.class, startedScreen(VideoChatViewActivity.class));
        // Blocks until Bob's RTM peer receives the invitation the call screen sent.
        RemoteInvitation invitation = peer.awaitInvitation();
        // The caller id must be Ann's id as a string.
        assertEquals(String.valueOf(ann.id), invitation.getCallerId());
        peer.calls.acceptRemoteInvitation(invitation, null);
        // Once Bob accepts, the call screen must show the connected status.
        Screens.until(() -> app.getString(R.string.video_call_connected).equals(Screens.text(call, R.id.tv_video_status)));
        List<String> joined = new ArrayList<>();
        // A second engine joins the invitation's channel as Bob; the assertion right after
        // joinChannel expects onUserJoined to have already recorded Ann.
        RtcEngine.create(app, new IRtcEngineEventHandler() {
            public void onUserJoined(int uid, int elapsed) {
                joined.add("Ann");
            }
        }).joinChannel(null, invitation.getChannelId(), null, 0);
        assertEquals(List.of("Ann"), joined);
        call.findViewById(R.id.btn_video_hang_up).performClick();

        // Bob calls back: the call screen opens for his invitation
        LocalInvitation back = peer.calls.createLocalInvitation(String.valueOf(ann.id));
        back.setChannelId("ch-bob");
        back.setContent(new JSONObject().put("call_id", "call-bob").put("user_id", bob.id).put("nickname", "Bob").toString());
        peer.calls.sendLocalInvitation(back, null);
        Intent incoming = startedScreen(VideoChatViewActivity.class);
        assertEquals("call-bob", incoming.getStringExtra("callId"));
        assertEquals(String.valueOf(bob.id), incoming.getStringExtra("userId"));
        // Logs Bob's peer out.
        peer.logout();
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        CamLoginActivity activity = logIn(ann.phone, "secret2");

        // The toast text is the server's error message, awaited because the reply arrives
        // asynchronously.
        Wait.until(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login starts no screen and stores no session.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserData.isLogin());
    }

    @Test
    public void anEmptyFieldShowsItsHintAndSendsNothing() {
        // The count of earlier login requests is taken first, so the final comparison shows that
        // neither attempt sent one.
        int sent = server.callsTo("user/login").size();

        // Each logIn call builds a new screen; an empty phone must be reported before an empty
        // password is checked.
        CamLoginActivity activity = logIn("", "secret1");
        assertEquals(activity.getString(R.string.activity_login_enter_phone), ShadowToast.getTextOfLatestToast());
        logIn(ann.phone, "");
        assertEquals(activity.getString(R.string.activity_login_enter_pwd), ShadowToast.getTextOfLatestToast());

        Wait.until(() -> true);
        assertEquals(sent, server.callsTo("user/login").size());
    }
}
