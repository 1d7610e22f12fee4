/*
 * Robolectric tests for the match screen, which is opened from the main screen's floating button
 * and run against a stub server. They check that a live user is shown and that accept starts a
 * video call for that user and room. A second accept starts nothing while that call is open. Both
 * "next" and the no-match retry run the search again. setUp first marks every stored user offline,
 * and Zoe is created in setUp, so each test controls whether a match exists by setting her live at
 * the point it needs one.
 */
package com.zalsaro.indin.module.approch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.Screens.open;
import static testing.Screens.started;
import static testing.Screens.text;

import android.content.Intent;
import android.view.View;

import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.module.home.MainTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.host.core.ChatChecker;
import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Screens;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class ApprochActivityTest {
    private StubServer server;
    private Store.User zoe;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Clearing live on every user already in the store means a match can only come from users
        // a test sets live afterwards.
        for (Store.User user : server.store.users.values()) {
            user.live = false;
        }
        Store.User me = AppSession.signIn(server, "me");
        me.live = true;
        Sdk.signIn(me);
        zoe = server.store.createUser("Zoe");
        // The chatting flag is static state, so it is reset here to keep an earlier test's call
        // from carrying over into this one.
        ChatChecker.setChatting(false);
    }

    /** The main screen's floating button opens the match. */
    private ApprochActivity openMatch() {
        MainTActivity main = Robolectric.buildActivity(MainTActivity.class).setup().get();
        main.findViewById(R.id.floating_view).performClick();
        // The floating-button click starts an intent, and that captured intent is used to build
        // the real match activity.
        return open(ApprochActivity.class, started());
    }

    private static void waitForMatch(ApprochActivity activity) {
        // The user-info layout being shown marks a finished match; Zoe is the only user set live
        // besides the signed-in one, so the name must be hers.
        Screens.until(() -> activity.findViewById(R.id.layout_user_info).isShown());
        assertEquals("Zoe", text(activity, R.id.tv_name));
    }

    @Test
    public void aMatchShowsTheUserAcceptOpensTheVideoCallAndNextMatchesAgain() {
        zoe.live = true;
        ApprochActivity activity = openMatch();
        waitForMatch(activity);

        activity.findViewById(R.id.tv_accept).performClick();
        Intent call = started();
        assertEquals(VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(String.valueOf(zoe.id), call.getStringExtra("userId"));
        assertEquals("room-" + zoe.id, call.getStringExtra("roomId"));
        // no second call while that one is on
        open(VideoChatViewActivity.class, call);
        activity.findViewById(R.id.tv_accept).performClick();
        // started() yields null here, so the second accept started no activity at all.
        assertNull(started());

        activity.findViewById(R.id.tv_next).performClick();
        // Right after "next" the screen is back in its waiting state, with the old user hidden,
        // before the new result arrives.
        assertEquals("Looking for someone…", text(activity, R.id.tv_waiting));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_user_info).getVisibility());
        waitForMatch(activity);
    }

    @Test
    public void noMatchOffersTheRetryWhichMatchesAgain() {
        // Zoe is still offline here, so the first search finds nobody and the retry button
        // appears.
        ApprochActivity activity = openMatch();
        Screens.until(() -> activity.findViewById(R.id.tv_continue).isShown());
        assertEquals("Nobody is free right now", text(activity, R.id.tv_waiting));

        // Zoe is set live only after the failed search, so the retry, not the first search, is
        // what finds her.
        zoe.live = true;
        activity.findViewById(R.id.tv_continue).performClick();
        waitForMatch(activity);
    }
}
