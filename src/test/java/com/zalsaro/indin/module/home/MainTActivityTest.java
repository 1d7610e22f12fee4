/*
 * Tests the tabbed main screen with an IM session and a signed-in SDK user. open() builds the
 * activity and waits for its first user/active request; later request counts are compared with
 * that one. shown() picks the visible fragment in the flMain container, because switched-away tabs
 * stay there hidden. The tests cover tab switching and reselect, state kept across recreation, the
 * VIP-only live tab, the unread badge and new-message tip, the floating view and double back, and
 * the plugin sign-in when the SDK has no user.
 */
package com.zalsaro.indin.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.homemine.HomeMineFragment;
import com.zalsaro.indin.module.recommend.RecommendFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.host.core.HostManager;
import stub.ImApi;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Sdk;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainTActivityTest {
    private StubServer server;
    private Store.User me;
    /**
     * The controller is kept so a test can recreate, pause or resume the same activity after
     * open().
     */
    private ActivityController<MainTActivity> screen;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = ImSession.connect(server, "Me");
        Sdk.signIn(me);
    }

    private MainTActivity open() {
        screen = Robolectric.buildActivity(MainTActivity.class).setup();
        // The test waits for the first user/active request, so the starting tab has begun loading
        // before any test acts; this request is also what the reselect test counts.
        Screens.until(() -> !server.callsTo("user/active").isEmpty());
        return screen.get();
    }

    private static Fragment shown(MainTActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A tab left behind is hidden rather than removed, so several fragments can share
            // flMain; the one not hidden is the current tab.
            if (fragment.getId() == R.id.flMain && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchKeepTheirStateAndReselectRefreshes() {
        MainTActivity main = open();
        BottomNavigationView nav = main.findViewById(R.id.navView);
        Fragment recommend = shown(main);
        assertTrue(recommend instanceof RecommendFragment);

        nav.setSelectedItemId(R.id.navMe);
        Screens.until(() -> shown(main) instanceof HomeMineFragment);
        assertEquals(4, main.getPosition());
        nav.setSelectedItemId(R.id.navLocal);
        // Getting back the same instance shows the recommend fragment was kept while hidden, not
        // built again.
        Screens.until(() -> shown(main) == recommend);

        int loads = server.callsTo("user/active").size();
        // Selecting the tab that is already selected is a reselect; a user/active request beyond
        // the earlier count proves it reloaded.
        nav.setSelectedItemId(R.id.navLocal);
        Screens.until(() -> server.callsTo("user/active").size() > loads);
    }

    @Test
    public void aRecreatedScreenKeepsItsTabAndItsFragments() {
        MainTActivity main = open();
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.navMe);
        Screens.until(() -> shown(main) instanceof HomeMineFragment);

        screen.recreate();
        MainTActivity again = screen.get();
        Screens.until(() -> true);
        assertEquals(4, again.getPosition());
        assertTrue(shown(again) instanceof HomeMineFragment);
        int inTabs = 0;
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            inTabs += fragment.getId() == R.id.flMain ? 1 : 0;
        }
        // Only the two tabs that were visited exist in flMain after recreation, so restoring did
        // not add a second copy of either.
        assertEquals(2, inTabs);
    }

    @Test
    public void liveTabShowsOnlyForVip() {
        MainTActivity main = open();
        BottomNavigationView nav = main.findViewById(R.id.navView);
        assertFalse(nav.getMenu().findItem(R.id.navLive).isVisible());

        UserData.getInstance().setVipLevel(1);
        // The live tab is shown only after pause and resume, so its visibility is worked out again
        // on resume from the new VIP level.
        screen.pause().resume();
        assertTrue(nav.getMenu().findItem(R.id.navLive).isVisible());
    }

    @Test
    public void unreadPointAndNewMessageTipFollowIncomingMessages() throws Exception {
        Store.User ann = server.store.createUser("Ann");
        MainTActivity main = open();
        TextView point = main.findViewById(R.id.redPointView);
        assertEquals(View.GONE, point.getVisibility());

        // A PRIVATE message from Ann to me should raise the unread count to 1 and show a tip
        // carrying the sender's name.
        ImApi.post(server.store, "PRIVATE", ann, String.valueOf(me.id), String.valueOf(me.id),
                new JSONObject().put("kind", "text").put("content", "hello"));

        Screens.until(() -> point.getVisibility() == View.VISIBLE);
        assertEquals("1", point.getText().toString());
        Screens.until(() -> main.findViewById(R.id.layout_new_message).getVisibility() == View.VISIBLE);
        assertEquals("Ann", Screens.text(main, R.id.tv_user_avatar));
    }

    @Test
    public void floatingViewFollowsTheTabAndTwoBacksGoHome() {
        MainTActivity main = open();
        assertNotNull(main.findViewById(R.id.floating_view));
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.navMessage);
        // On the message tab the floating view is not in the view tree at all, so findViewById
        // gives null.
        assertNull(main.findViewById(R.id.floating_view));

        main.onBackPressed();
        // The first back press only shows the exit toast; the second one starts the HOME intent.
        assertEquals(main.getString(R.string.tips_click_to_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void withoutAnSdkUserThePluginSignInOpensAndSetsIt() {
        // With the SDK user cleared, open() has to start the plugin's WelcomeActivity; running
        // that activity sets the user model again, with my token as its session.
        HostManager.getInstance().setUserModel(null);
        MainTActivity main = open();

        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(String.valueOf(me.id), welcome.getStringExtra("userid"));
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        Screens.until(() -> HostManager.getInstance().getUserModel() != null);
        assertEquals(me.token, HostManager.getInstance().getUserSs());
    }
}
