/*
 * Runs the recommend tab inside the real main activity, with an IM session connected and the SDK
 * signed in, and checks loading, refresh, paging, a failed page and greeting. Setup blocks every
 * other user that already exists and then creates thirteen new ones, so the list holds exactly
 * these. It finds the RecommendFragment among the main activity's fragments and waits for the
 * first ten rows. Two tests wrap a server endpoint with their own handler to fail or delay one
 * call, and restore the saved handler in finally so later tests get the original behaviour.
 */
package com.zalsaro.indin.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.Store;
import stub.StubServer;
import testing.FragmentHost;
import testing.ImSession;
import testing.Sdk;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private StubServer server;
    private Store.User me;
    private final List<Store.User> others = new ArrayList<>();
    private RecyclerView list;
    private RecommendFragment fragment;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = ImSession.connect(server, "Me");
        Sdk.signIn(me);
        // The users map is copied before the loop. Blocking every earlier user means counts and
        // row order depend only on the thirteen users created below.
        for (Store.User user : new ArrayList<>(server.store.users.values())) {
            if (user.id != me.id) {
                me.blocked.add(user.id);
            }
        }
        // Thirteen users make one full page of 10 and a second page of 3. The second page is
        // requested as page_no 1, and no page_no 2 follows it.
        for (int i = 0; i < 13; i++) {
            others.add(server.store.createUser("User" + i));
        }
        MainTActivity main = Robolectric.buildActivity(MainTActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerView);
        // The last RecommendFragment among the main activity's fragments is kept; if there is
        // none, fragment stays null.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RecommendFragment) {
                fragment = (RecommendFragment) tab;
            }
        }
        // Waiting for at least ten rows means the first page is bound before any test starts.
        Screens.until(() -> list.getAdapter().getItemCount() >= 10);
    }

    private int items() {
        return ((RecommendAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void usersLoadRefreshAndPageToTheEnd() {
        assertEquals(10, items());

        // the refresh is answered (the renamed user shows) before the list is paged on
        others.get(0).nickname = "User0 renamed";
        // The refresh layout is the list's parent, and pulling it reloads the first page.
        FragmentHost.pull((View) list.getParent(), 400);
        Screens.until(() -> "User0 renamed".equals(((RecommendAdapter) list.getAdapter()).getData().get(0).getName()));

        FragmentHost.scrollToEnd(list);
        Screens.until(() -> items() == 13);
        // A second scroll past the last row must not ask for a third page, which pageRequested
        // checks across every user/active call.
        FragmentHost.scrollToEnd(list);
        Screens.until(() -> true);
        assertFalse(pageRequested(0, "2"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        // Calls before this index came from setup, so the two calls checked below are the first
        // ones this test causes.
        int from = server.callsTo("user/active").size();
        AtomicBoolean failed = new AtomicBoolean();
        // A one-slot array lets the lambda reach the original handler, which server.api returns
        // when the wrapper is installed and which is passed back to it in finally.
        StubServer.Endpoint[] real = new StubServer.Endpoint[1];
        real[0] = server.api("user/active", call -> {
            // compareAndSet lets only the first call fail, with code 5001 and message busy; every
            // later call goes to the original handler.
            if (failed.compareAndSet(false, true)) {
                throw new StubServer.Failure(5001, "busy");
            }
            return real[0].handle(call);
        });
        try {
            FragmentHost.scrollToEnd(list);
            Screens.until(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
            // the next load, as the list asks for it
            fragment.getMPresenter().loadMore();
            Screens.until(() -> items() == 13);
        } finally {
            server.api("user/active", real[0]);
        }
        List<StubServer.Call> calls = server.callsTo("user/active");
        // Both calls ask for page_no 1, so the failure did not advance the page counter.
        assertEquals("1", calls.get(from).param("page_no"));
        assertEquals("1", calls.get(from + 1).param("page_no"));
    }

    @Test
    public void aGreetingAnsweredAfterARefreshReachesTheGreetedUserOnly() throws Exception {
        Store.User first = others.get(0);
        Store.User second = others.get(1);
        // The latch holds the greeting's answer for up to five seconds, so the list can be
        // refreshed while the request is still open.
        CountDownLatch answer = new CountDownLatch(1);
        StubServer.Endpoint[] real = new StubServer.Endpoint[1];
        real[0] = server.api("user/sayHello", call -> {
            answer.await(5, TimeUnit.SECONDS);
            return real[0].handle(call);
        });
        try {
            int greetings = server.callsTo("user/sayHello").size();
            FragmentHost.child(list, 0, R.id.layout_greet).performClick();
            Screens.until(() -> server.callsTo("user/sayHello").size() > greetings);
            // she leaves the list before the answer comes, so the rows move up
            me.blocked.add(first.id);
            FragmentHost.pull((View) list.getParent(), 400);
            Screens.until(() -> ((RecommendAdapter) list.getAdapter()).getData().get(0).getUser_id() == second.id);
            answer.countDown();
            // The answer, released only after the refresh, must still send the message to the user
            // who was greeted, not to whoever now sits in that row.
            Screens.until(() -> !ImSession.held(server, first).isEmpty());
        } finally {
            server.api("user/sayHello", real[0]);
        }
        assertTrue(ImSession.held(server, second).isEmpty());
        // The new row 0 keeps a hello status of 0, so the late answer was not applied to it.
        assertEquals(0, ((RecommendAdapter) list.getAdapter()).getData().get(0).getHello_status());
    }

    /**
     * Returns true if any user/active call at or after index from carries the given page_no.
     */
    private boolean pageRequested(int from, String page) {
        List<StubServer.Call> calls = server.callsTo("user/active");
        return calls.subList(from, calls.size()).stream().anyMatch(call -> page.equals(call.param("page_no")));
    }

    @Test
    public void greetingIsRecordedAndTheRowTurnsToChatAndATapOpensTheProfile() {
        Store.User first = others.get(0);
        FragmentHost.child(list, 0, R.id.layout_greet).performClick();

        Screens.until(() -> me.greeted.contains(first.id));
        // Once the greeting is recorded, the greet button's tag becomes "chat". Tapping it again
        // opens a conversation whose data URI names the greeted user as targetId.
        Screens.until(() -> "chat".equals(FragmentHost.child(list, 0, R.id.layout_greet).getTag()));
        Screens.until(() -> !ImSession.held(server, first).isEmpty());

        FragmentHost.child(list, 0, R.id.layout_greet).performClick();
        Intent chat = Screens.started();
        assertEquals(String.valueOf(first.id), chat.getData().getQueryParameter("targetId"));

        FragmentHost.child(list, 1, R.id.tv_name);
        // Tapping row 1 opens the profile with a PersonalCenterVo that holds position 1 and a list
        // of user ids, where index 1 is that row's user.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent profile = Screens.started();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        PersonalCenterVo vo = (PersonalCenterVo) profile.getSerializableExtra(PersonalCenterActivity.KEY_VO);
        assertEquals(1, vo.getPosition());
        assertEquals(Long.valueOf(others.get(1).id), vo.getLongList().get(1));
    }
}
