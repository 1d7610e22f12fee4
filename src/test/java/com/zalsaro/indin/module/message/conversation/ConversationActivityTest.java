/*
 * Robolectric tests of the private chat screen against a stub IM server. setUp starts the server,
 * connects Me and collects every OverChatLimitEvent. open goes through the IM client's
 * conversation link and checks that the link resolves to this screen. The tests cover plain sends,
 * the free-chat quota for non-VIP users (how many people and messages are allowed), the VIP
 * exemption, refused image and voice past the quota, and a fragment without a toggle listener
 * sending media itself and resending a message that failed.
 */
package com.zalsaro.indin.module.message.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.configs.JsonUtils;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.im.RongIMUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imlib.model.Conversation;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * The extra that messages sent under the free-chat quota must carry.
     */
    private static final String FREE_CHAT = JsonUtils.createFreeToChatJson("handwrite_relationship");
    /**
     * One list per test instance, filled by the subscription made in setUp.
     */
    private final List<OverChatLimitEvent> overLimit = new ArrayList<>();
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = ImSession.connect(server, "Me");
        RxBus.getInstance().register(OverChatLimitEvent.class).subscribe(overLimit::add);
    }

    /** Opens the conversation as the app does, through the IM client's conversation link. */
    private ConversationActivity open(Store.User peer) {
        Application app = RuntimeEnvironment.getApplication();
        RongIMUtils.startConversation(app, Conversation.ConversationType.PRIVATE, String.valueOf(peer.id), peer.nickname);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager proves the link is routed to ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.rc_edit_text)).setText(text);
        screen.findViewById(R.id.rc_send_toggle).performClick();
    }

    /**
     * Renders each adapter row and reads its text, so failed messages show with their marker.
     */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.rc_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static void touch(View view, int action) {
        // Down and up events are sent at the same time and position, enough to start and stop
        // voice recording.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void sentTextShowsInTheConversationAndTheServerHoldsItForThePeer() {
        // VIP, so no quota applies to this send.
        UserData.getInstance().setVipLevel(1);
        Store.User peer = server.store.createUser("Ann");
        ConversationActivity screen = open(peer);

        send(screen, "hello Ann");

        // The server must hold exactly one message for the peer, with the typed text as its
        // content.
        Wait.until(() -> ImSession.held(server, peer).size() == 1);
        assertEquals("hello Ann", ImSession.held(server, peer).get(0).optString("content"));
        Wait.until(() -> rows(screen).contains("hello Ann"));
        // The input box is cleared after sending.
        assertEquals("", ((EditText) screen.findViewById(R.id.rc_edit_text)).getText().toString());
    }

    @Test
    public void nonVipChatsFreelyWithinTheQuotaAndIsStoppedPastIt() {
        // Quota: one person, two messages. "one" and "two" are delivered, after which canChat
        // turns false and one event fires; "three" is refused with a second event; Bob is a second
        // person, beyond the one allowed, so a third event fires and nothing reaches him.
        FreeChatUtil.setFreeChatPerson(1);
        FreeChatUtil.setFreeChatCount(2);
        Store.User ann = server.store.createUser("Ann");
        Store.User bob = server.store.createUser("Bob");
        ConversationActivity withAnn = open(ann);

        send(withAnn, "one");
        Wait.until(() -> ImSession.held(server, ann).size() == 1);
        send(withAnn, "two");
        Wait.until(() -> !FreeChatUtil.canChat(String.valueOf(ann.id)));
        assertEquals(1, overLimit.size());
        send(withAnn, "three");
        Wait.until(() -> overLimit.size() == 2);

        // Only the two messages within the quota reach Ann, and each carries the free-chat extra.
        assertEquals(2, ImSession.held(server, ann).size());
        for (JSONObject held : ImSession.held(server, ann)) {
            assertEquals(FREE_CHAT, held.optString("extra"));
        }
        assertFalse(rows(withAnn).contains("three"));
        // The over-limit dialog is shown under the tag "overChatLimit".
        assertNotNull(withAnn.getSupportFragmentManager().findFragmentByTag("overChatLimit"));

        ConversationActivity withBob = open(bob);
        send(withBob, "hi Bob");
        Wait.until(() -> overLimit.size() == 3);
        assertTrue(ImSession.held(server, bob).isEmpty());
    }

    @Test
    public void vipIsNotLimitedAndSendsWithoutTheFreeChatExtra() {
        FreeChatUtil.setFreeChatPerson(1);
        // A quota of one message would stop the second send, but the VIP level exempts both.
        FreeChatUtil.setFreeChatCount(1);
        UserData.getInstance().setVipLevel(1);
        Store.User ann = server.store.createUser("Ann");
        ConversationActivity screen = open(ann);

        send(screen, "one");
        send(screen, "two");

        Wait.until(() -> ImSession.held(server, ann).size() == 2);
        // A VIP message carries no extra.
        assertFalse(ImSession.held(server, ann).get(1).has("extra"));
        assertTrue(overLimit.isEmpty());
        assertTrue(FreeChatUtil.canChat(String.valueOf(ann.id)));
    }

    @Test
    public void imageAndVoiceAreRefusedPastTheQuota() {
        // The quota allows one person, and counting a message to "someone else" uses it up, so Ann
        // is beyond it from the start; earlier events are cleared so only this screen's are
        // counted.
        FreeChatUtil.setFreeChatPerson(1);
        FreeChatUtil.setFreeChatCount(1);
        FreeChatUtil.countSendMsgNumber("someone else");
        overLimit.clear();
        Store.User ann = server.store.createUser("Ann");
        ConversationActivity screen = open(ann);

        screen.findViewById(R.id.rc_image_toggle).performClick();
        // Returns a picked image from the chooser; it is refused before anything is sent.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///nowhere.png")));
        touch(screen.findViewById(R.id.rc_voice_toggle), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.rc_voice_toggle), MotionEvent.ACTION_UP);

        // One event for the image and one for the voice message, and no rows appear.
        assertEquals(2, overLimit.size());
        assertTrue(rows(screen).isEmpty());
    }

    @Test
    public void withoutAListenerTheFragmentSendsImagesAndVoiceAndResendsAFailedMessage() throws Exception {
        UserData.getInstance().setVipLevel(0);
        Store.User ann = server.store.createUser("Ann");
        ConversationActivity screen = open(ann);
        ((MyConversationFragment) screen.getSupportFragmentManager().findFragmentById(com.zalsaro.indin.R.id.fl_conversation))
                .setOnToggleClickListener(null);
        // Recording permission is granted so the voice toggle can record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        File photo = File.createTempFile("photo", ".png");
        // Three bytes, so the stored upload can be matched by its length of 3.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        screen.findViewById(R.id.rc_image_toggle).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        touch(screen.findViewById(R.id.rc_voice_toggle), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.rc_voice_toggle), MotionEvent.ACTION_UP);

        Wait.until(() -> ImSession.held(server, ann).size() == 2);
        JSONObject image = ImSession.held(server, ann).get(0);
        assertEquals("image", image.getString("kind"));
        // The image uri is the server base url followed by the stored file's path.
        String path = image.getString("uri").substring(server.baseUrl().length());
        assertEquals(3, server.store.file(path).length);
        assertEquals("voice", ImSession.held(server, ann).get(1).getString("kind"));

        // Disconnecting makes the next send fail; its row shows the text followed by "  (!)".
        RongIMUtils.disconnect();
        send(screen, "lost");
        Wait.until(() -> rows(screen).contains("lost  (!)"));
        // The IM id is cleared and the client reconnects; its return to non-null shows the
        // connection is back.
        UserData.getInstance().setRcUseId(null);
        RongIMUtils.connect();
        Wait.until(() -> UserData.getInstance().getRcUseId() != null);
        ListView list = screen.findViewById(R.id.rc_list);
        // After the image and voice rows, the failed message is the third row, at position 2;
        // clicking it resends it.
        list.performItemClick(null, 2, 2);

        Wait.until(() -> ImSession.held(server, ann).size() == 3);
        assertEquals("lost", ImSession.held(server, ann).get(2).getString("content"));
        Wait.until(() -> rows(screen).contains("lost"));
        // The resent message carries no extra.
        assertNull(ImSession.held(server, ann).get(2).optString("extra", null));
    }
}
