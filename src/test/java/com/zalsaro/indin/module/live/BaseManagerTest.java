/*
 * Three tests drive HostManager through the calls the SDK makes and check what the app does in
 * response. The first covers the VIP flag, entering and leaving live, coin and stamp balances, and
 * the recharge screen with its one-time success flag, all through UserData and BaseManager. The
 * second opens a conversation and a profile from a bundle holding a user id; an SDK error then
 * clears the user model and opens the plugin sign-in. The third inserts a text note into a private
 * conversation with a rewritten extra and checks that nothing reached the friend.
 */
package com.zalsaro.indin.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cysaro.host.utils.entity.UserMode;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.host.core.HostManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Sdk;
import testing.Screens;

/** The SDK's calls on its host, as they reach the app once App has started. */
@RunWith(RobolectricTestRunner.class)
public class BaseManagerTest {
    /**
     * This is the HostManager singleton through which the SDK reaches the app.
     */
    private final HostManager host = HostManager.getInstance();

    /**
     * nextStarted waits until an activity start has been recorded; the one-slot array carries the
     * intent out of the lambda, which cannot assign a local variable.
     */
    private static Intent nextStarted() {
        Intent[] started = new Intent[1];
        Screens.until(() -> (started[0] = Screens.started()) != null);
        return started[0];
    }

    @Test
    public void sdkReadsAndWritesTheAppsUserThroughBaseManager() {
        UserData.getInstance().setVipLevel(0);
        // A VIP level of 0 reads as not VIP, and a level of 2 reads as VIP.
        assertFalse(host.isVip());
        UserData.getInstance().setVipLevel(2);
        assertTrue(host.isVip());

        UserMode mode = new UserMode();
        mode.setDiamonds("42");
        host.setUserModel(mode);
        // enterLive and leaveLive switch BaseManager's online flag on and off.
        host.enterLive();
        assertTrue(BaseManager.getInstance().getOnline());
        host.leaveLive();
        assertFalse(BaseManager.getInstance().getOnline());
        // The coin balance comes from the diamonds string on the user model, so "42" reads as
        // 42.0.
        assertEquals(42.0, host.getUserCoins(), 0);

        // a negative balance is a stamp count; the coins stay
        host.setUserCoins(-2.7);
        // The stamp count is the whole part of the magnitude: -2.7 gives 2.
        assertEquals(2, UserData.getInstance().getStamp());
        assertEquals(42.0, UserData.getInstance().getFcoin(), 0);

        Activity caller = Screens.caller();
        // Passing 0 to openRecharge opens the coin recharge screen.
        host.openRecharge(caller, 0);
        assertEquals(RechargeCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserData.getInstance().setBuyCoinSuccess(true);
        // Reading the success flag also clears it: the first read gives true and the next gives
        // false.
        assertTrue(host.isRechargeSuccess());
        assertFalse(host.isRechargeSuccess());
    }

    @Test
    public void sdkNavigationOpensTheConversationTheProfileAndTheSignInAfterAnError() {
        StubServer server = StubServer.start();
        Store.User me = ImSession.connect(server, "me");
        Sdk.signIn(me);
        Store.User friend = server.store.createUser("friend");
        Screens.caller();
        Bundle bundle = new Bundle();
        bundle.putString(LiveNavigator.KEY_USER_ID, String.valueOf(friend.id));

        host.openConversation(bundle);
        // The conversation is opened as a URI whose query holds the target id and, as its title,
        // the friend's name from the store.
        Uri conversation = nextStarted().getData();
        assertEquals(String.valueOf(friend.id), conversation.getQueryParameter("targetId"));
        assertEquals("friend", conversation.getQueryParameter("title"));

        host.openUserInfo(bundle);
        Intent profile = nextStarted();
        assertEquals(UserSpaceActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the same bundle under the "data" extra, still holding the
        // friend's id under KEY_USER_ID.
        assertEquals(String.valueOf(friend.id), profile.getBundleExtra("data").getString(LiveNavigator.KEY_USER_ID));

        host.connectRongIM(Screens.caller());
        // After the error, the user model is null, WelcomeActivity is started with my id, and the
        // live_session_error toast is shown.
        host.sendErrorMsg();
        assertNull(host.getUserModel());
        Intent signIn = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(String.valueOf(me.id), signIn.getStringExtra("userid"));
        assertEquals(Screens.caller().getString(R.string.live_session_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSdkNoteIsInsertedIntoTheConversationWithoutBeingSent() {
        StubServer server = StubServer.start();
        Store.User me = ImSession.connect(server, "me");
        Store.User friend = server.store.createUser("friend");
        TextMessage note = TextMessage.obtain("Missed video call");
        // The "replaced" extra does not survive; the stored note carries {"extracall":"call-7"}
        // built from the call id instead.
        note.setExtra("replaced");

        host.sendRongMessage("call-7", note, String.valueOf(friend.id), String.valueOf(me.id));

        List<Message> latest = new ArrayList<>();
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, String.valueOf(friend.id), 5,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        latest.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        // latest is checked right after the request, so the callback is expected to have run by
        // then.
        assertEquals(1, latest.size());
        assertEquals(Message.MessageDirection.SEND, latest.get(0).getMessageDirection());
        assertEquals("{\"extracall\":\"call-7\"}", ((TextMessage) latest.get(0).getContent()).getExtra());
        // The note is stored on my side as a SEND message, but the server holds nothing for the
        // friend, so it was inserted and not sent.
        assertTrue(ImSession.held(server, friend).isEmpty());
    }
}
