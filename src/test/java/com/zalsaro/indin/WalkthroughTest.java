/*
 * Drives the whole app in one Robolectric run the way a new user would, against a StubServer whose
 * store the asserts read back. A bare Activity fires the launch intent. From then on, next() opens
 * whichever screen the current activity started and makes it current, so each step must first
 * point current at the screen that will do the starting. The main screen's tabs are switched with
 * tab() and list sizes are read with rows(). Each change is waited on with until(), because
 * network calls and fragment commits finish asynchronously.
 */
package com.zalsaro.indin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.text;
import static testing.Screens.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.live.HallFragment;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.recommend.RecommendAdapter;
import com.zalsaro.indin.module.settings.CamSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.host.core.HostManager;
import stub.Store;
import stub.StubServer;
import testing.FragmentHost;
import testing.ImSession;
import testing.PayScreen;

/** A new user from the launcher on, through every part of the app, as a user taps. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
    /**
     * The activity whose started intents next() reads; it is set back to main after each side
     * screen so that the next tap's intent is looked for in the right place.
     */
    private Activity current;
    /**
     * Controller of the screen most recently opened by next(); the test copies main's aside so it
     * can pause and resume that screen later.
     */
    private ActivityController<?> controller;

    /** Opens the screen the current one started, as the system does. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next() throws Exception {
        // A one-slot array lets the polling lambda store the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so each started screen is opened
        // only once.
        until(() -> (intent[0] = shadowOf(current).getNextStartedActivity()) != null);
        // An implicit intent names no class, so it is resolved through the package manager to the
        // activity that handles it before being instantiated.
        if (intent[0].getComponent() == null) {
            android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent[0], 0).activityInfo;
            intent[0].setClassName(info.packageName, info.name);
        }
        Class<T> type = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent it was
        // started with, as the system would.
        controller = Robolectric.buildActivity(type, intent[0]).setup();
        return (T) (current = (Activity) controller.get());
    }

    /** Taps the tab and waits until its page is the one shown. */
    private static void tab(MainTActivity main, int item, Class<? extends Fragment> page) {
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(item);
        // The tab counts as shown only when a fragment of the expected class sits in the main
        // container and is not hidden, since pages can be hidden rather than removed.
        until(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getId() == R.id.flMain && !f.isHidden() && page.isInstance(f)));
    }

    /**
     * Item count of the RecyclerView with that id under root; an adapter must already be set.
     */
    private static int rows(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void aNewUserRegistersMeetsSomeoneAndVisitsEveryPart() throws Exception {
        // A fresh server and a cleared session and host user make the launcher treat the run as a
        // first start. The poster and their moment give the feeds something to show.
        StubServer server = StubServer.start();
        UserData.getInstance().clear();
        HostManager.getInstance().setUserModel(null);
        Store.User poster = server.store.createUser("Poster");
        server.store.addMoment(poster.id, "Hello from the beach");
        Application app = RuntimeEnvironment.getApplication();
        // The bare activity exists only to start the launch intent, so that next() has a started
        // intent to read.
        current = Robolectric.buildActivity(Activity.class).get();
        current.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // the launcher sends a new user to the login chooser; one key registers
        next();
        // The first next() opens the launcher screen, and this one opens the chooser the launcher
        // started.
        Activity chooser = next();
        chooser.findViewById(R.id.ll_quick_login).performClick();
        Activity register = next();
        ((EditText) register.findViewById(R.id.et_name)).setText("Walker");
        register.findViewById(R.id.rb_female).performClick();
        ((EditText) register.findViewById(R.id.et_age)).setText("24");
        register.findViewById(R.id.tv_register).performClick();
        // The screen finishing marks registration done; the new user is then found in the store
        // through the session token the app saved.
        until(register::isFinishing);
        Store.User me = server.store.userBySession(UserData.getInstance().getToken());
        assertEquals("Walker", me.nickname);

        // the main screen, and the live plugin's sign-in that it starts
        MainTActivity main = next();
        // Kept so that main can be paused and resumed after the VIP purchase.
        ActivityController<?> mainScreen = controller;
        // Opens the plugin sign-in screen that main starts; current then goes back to main, since
        // the remaining steps start from it.
        next();
        current = main;
        // Both the host user model and the IM id must be set before the recommendations and chat
        // are used.
        until(() -> HostManager.getInstance().getUserModel() != null && UserData.getInstance().getRcUseId() != null);
        until(() -> rows(main.getWindow().getDecorView(), R.id.recyclerView) > 0);

        // a profile from the recommendations: follow and greet
        RecyclerView people = main.findViewById(R.id.recyclerView);
        // The first recommended person is captured so that later checks can match the profile
        // screen and the store by name and user id.
        LocalPersonBean.PersonsBean person = ((RecommendAdapter) people.getAdapter()).getData().get(0);
        FragmentHost.child(people, 0, R.id.layout_greet);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = next();
        until(() -> person.getName().equals(text(profile, R.id.tv_name)));
        profile.findViewById(R.id.tv_follow).performClick();
        // Follow and greet are confirmed in the store's lists for the new user rather than on
        // screen.
        until(() -> me.following.contains(person.getUser_id()));
        profile.findViewById(R.id.tv_greet).performClick();
        until(() -> me.greeted.contains(person.getUser_id()));
        profile.finish();

        // the greeted row turns to chat after a refresh; a message reaches the server
        current = main;
        // After the recommendation tab is selected again, the first row's greet view is expected
        // to carry the tag "chat", and a click on it opens the chat screen.
        tab(main, R.id.navLocal, com.zalsaro.indin.module.recommend.RecommendFragment.class);
        until(() -> "chat".equals(FragmentHost.child(people, 0, R.id.layout_greet).getTag()));
        FragmentHost.child(people, 0, R.id.layout_greet).performClick();
        Activity chat = next();
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("Nice to meet you");
        chat.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        Store.User friend = server.store.user(String.valueOf(person.getUser_id()));
        // The message counts as delivered once the IM session held for the friend has an entry
        // with the same content.
        until(() -> ImSession.held(server, friend).stream().anyMatch(m -> "Nice to meet you".equals(m.optString("content"))));
        chat.finish();

        // the other tabs: the moments feed, messages with the new conversation, mine
        current = main;
        tab(main, R.id.navLike, com.zalsaro.indin.module.nearby.NearByFragment.class);
        until(() -> main.findViewById(R.id.tv_tab_moments) != null);
        tab(main, R.id.navMessage, com.zalsaro.indin.module.message.MyMessageFragment.class);
        // The messages tab must list at least one conversation, the one the chat just created.
        until(() -> rows(main.getWindow().getDecorView(), R.id.rv_conversation) > 0);
        tab(main, R.id.navMe, com.zalsaro.indin.module.homemine.HomeMineFragment.class);
        until(() -> "Walker".equals(text(main, R.id.et_nick_name)));

        // publish a moment from my moments
        main.findViewById(R.id.layout_status).performClick();
        Activity mine = next();
        // title_save on the my-moments screen opens the publish screen.
        mine.findViewById(R.id.title_save).performClick();
        Activity publish = next();
        ((EditText) publish.findViewById(R.id.et_status)).setText("My first moment");
        publish.findViewById(R.id.btn_submit).performClick();
        until(publish::isFinishing);
        // The moment is matched by author id and text, so the poster's seeded moment cannot
        // satisfy the check.
        assertTrue(server.store.moments.stream().anyMatch(m -> m.userId == me.id && m.content.equals("My first moment")));
        mine.finish();

        // recharge and VIP list their offers; without payment nothing changes
        current = main;
        main.findViewById(R.id.layout_coin).performClick();
        RechargeCoinActivity recharge = next();
        until(() -> ((android.view.ViewGroup) recharge.findViewById(R.id.ll_pay_products)).getChildCount() > 0);
        // No purchase was queued in the billing client, so buying the first Google offer is
        // expected to end with the pay_failed text.
        PayScreen.buy(recharge, PayScreen.GOOGLE, 0);
        until(() -> PayScreen.text(recharge, R.id.tv_pay_state).equals(recharge.getString(R.string.pay_failed)));
        current = main;
        main.findViewById(R.id.layout_vip_center).performClick();
        OpenVipActivity vip = next();
        until(() -> ((android.view.ViewGroup) vip.findViewById(R.id.ll_pay_products)).getChildCount() > 0);
        // Nothing was bought, so the store still holds VIP level 0 and zero coins, and the live
        // tab stays hidden.
        assertEquals(0, me.vipLevel);
        assertEquals(0.0, me.fcoin, 0);
        assertFalse(UserData.isVip());
        assertFalse(((BottomNavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.navLive).isVisible());

        // once VIP is bought, the live tab shows the users on air
        poster.live = true;
        BillingClient.completeNextPurchase();
        PayScreen.buy(vip, PayScreen.GOOGLE, 0);
        until(UserData::isVip);
        vip.finish();
        // Main is paused and resumed after the purchase; the live tab, hidden before, is then
        // expected to be selectable and shown.
        mainScreen.pause().resume();
        tab(main, R.id.navLive, HallFragment.class);
        until(() -> main.findViewById(R.id.navLive).isShown());
        ListView hall = ((HallFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HallFragment).findFirst().get()).mRefreshLv;
        // The adapter count includes header and footer views, so exceeding their sum means at
        // least one live user row.
        until(() -> hall.getAdapter().getCount() > hall.getHeaderViewsCount() + hall.getFooterViewsCount());

        // settings
        current = main;
        main.findViewById(R.id.layout_setting).performClick();
        CamSettingsActivity settings = next();
        // The quick-registered user is expected to see the phone row still showing the bind title.
        assertEquals(settings.getString(R.string.phone_bind_title), ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
    }
}
