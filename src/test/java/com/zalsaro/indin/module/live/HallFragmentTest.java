/*
 * Tests the live hall list, which is fed by the hot-anchors endpoint in pages of ten. setUp marks
 * every stored user offline, so only anchors created by onAir are listed, in creation order. The
 * tests cover loading the second page, pull-to-refresh going back to page one, and a row tap
 * opening the profile. They also check that a failed page is requested again with the same page
 * number, and that the empty view shows no data, then a load failure, and then recovers.
 */
package com.zalsaro.indin.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaro.plugin.body.ui.livehot.EmptyView;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.zalsaro.indin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Sdk;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest {
    private static final String HOT = "spectator/plaza/getHotAnchors.do";
    private StubServer server;
    /**
     * Anchors are kept in creation order, and the first one is expected as the first row.
     */
    private final List<Store.User> anchors = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        for (Store.User user : server.store.users.values()) {
            user.live = false;
        }
        Sdk.signIn(AppSession.signIn(server, "Me"));
    }

    private void onAir(int count) {
        for (int i = 0; i < count; i++) {
            Store.User user = server.store.createUser("Anchor" + i);
            user.live = true;
            anchors.add(user);
        }
    }

    private static int rows(ListView list) {
        // The adapter's count includes header and footer views, so both are subtracted to leave
        // the data rows: 12 anchors give 10 rows on the first page.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String emptyText(HallFragment hall) {
        // The empty view's second child holds its message text.
        return ((TextView) ((EmptyView) hall.emptyView).getChildAt(1)).getText().toString();
    }

    /** Twelve anchors on air and the hall showing its first page of ten. */
    private ListView firstPageOfTwelve() {
        onAir(12);
        ListView list = FragmentHost.show(new HallFragment()).mRefreshLv;
        Screens.until(() -> rows(list) == 10);
        return list;
    }

    @Test
    public void hallLoadsPagesRefreshesAndATapOpensTheProfile() {
        ListView list = firstPageOfTwelve();
        // A large scroll reaches the end and loads the second page, bringing the rows to 12; the
        // last request asked for pageNum "2".
        list.scrollListBy(5000);
        Screens.until(() -> rows(list) == 12);
        assertEquals("2", server.callsTo(HOT).get(server.callsTo(HOT).size() - 1).param("pageNum"));

        int loads = server.callsTo(HOT).size();
        list.scrollListBy(-5000);
        // A pull of 400 refreshes the list, and the first request after the earlier count asks for
        // page "1" with an empty lastId, so paging starts over.
        FragmentHost.pull(list, 400);
        Screens.until(() -> server.callsTo(HOT).size() > loads);
        assertEquals("1", server.callsTo(HOT).get(loads).param("pageNum"));
        assertEquals("", server.callsTo(HOT).get(loads).param("lastId"));

        Screens.until(() -> rows(list) == 10);
        // Position getHeaderViewsCount() is the first data row, which belongs to the first anchor
        // created.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent intent = Screens.started();
        assertEquals(UserSpaceActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("data");
        assertEquals(String.valueOf(anchors.get(0).id), data.getString("userId"));
        assertFalse(data.getBoolean("isFromLive"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        ListView list = firstPageOfTwelve();
        int loads = server.callsTo(HOT).size();
        AtomicBoolean failed = new AtomicBoolean();
        // route returns the endpoint it replaces, so the array lets the wrapper pass calls on to
        // the real handler and lets the finally block put it back.
        StubServer.Endpoint[] real = new StubServer.Endpoint[1];
        real[0] = server.route(HOT, call -> {
            // compareAndSet makes only the first request fail; every later one goes to the real
            // handler.
            if (failed.compareAndSet(false, true)) {
                throw new StubServer.Failure(6001, "down");
            }
            return real[0].handle(call);
        });
        try {
            // Each round scrolls up a little and then down to the end, so the list reaches its end
            // again and asks for the page once more.
            Screens.until(() -> {
                list.scrollListBy(-100);
                list.scrollListBy(5000);
                return rows(list) == 12;
            });
        } finally {
            server.route(HOT, real[0]);
        }
        List<StubServer.Call> calls = server.callsTo(HOT);
        // Exactly two requests were made, the failed one and its retry, and both ask for page "2",
        // so a failure does not move the page number on.
        assertEquals(loads + 2, calls.size());
        assertEquals("2", calls.get(loads).param("pageNum"));
        assertEquals("2", calls.get(loads + 1).param("pageNum"));
    }

    @Test
    public void emptyHallShowsTheEmptyViewAndAFailureTheRetry() throws Exception {
        HallFragment hall = FragmentHost.show(new HallFragment());
        // No anchor is on air, so the empty view shows the no-data text.
        Screens.until(() -> hall.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(hall.getString(R.string.tips_no_data), emptyText(hall));

        StubServer.Endpoint hot = server.route(HOT, call -> {
            throw new StubServer.Failure(6001, "down");
        });
        try {
            // While every request fails, tapping the empty view reloads and the text changes to
            // the load-fail message.
            hall.emptyView.performClick();
            Screens.until(() -> emptyText(hall).equals(hall.getString(R.string.tips_load_fail)));
        } finally {
            server.route(HOT, hot);
        }
        // With one anchor on air and the real handler back in place, a tap loads one row and hides
        // the empty view.
        onAir(1);
        hall.emptyView.performClick();
        Screens.until(() -> rows(hall.mRefreshLv) == 1);
        assertEquals(View.GONE, hall.emptyView.getVisibility());
    }
}
