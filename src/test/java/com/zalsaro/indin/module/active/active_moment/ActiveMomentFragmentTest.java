/*
 * Checks ActiveMomentFragment with one show by another user. The list loads it with the author's
 * name. A like reaches the server and marks the button selected with a count of 1. Report and
 * block from the more-actions popup reach the server for that author.
 */
package com.zalsaro.indin.module.active.active_moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.active.ShowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ActiveMomentFragmentTest {

    @Test
    public void showsLoadAndLikeReportAndBlockReachTheServer() {
        StubServer server = StubServer.start();
        // The show list is emptied first so that the adapter's single row is Ann's show.
        server.store.shows.clear();
        Store.User me = AppSession.signIn(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        Store.Show show = server.store.addShow(ann.id, server.baseUrl() + "img/gift_rose.png");
        ActiveMomentFragment fragment = FragmentHost.show(new ActiveMomentFragment());
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        Wait.until(() -> ((ShowAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("Ann", ((TextView) FragmentHost.child(list, 0, R.id.tv_name_show)).getText().toString());

        FragmentHost.child(list, 0, R.id.tv_like_show).performClick();
        Wait.until(() -> show.likes.contains(me.id));
        // The like is confirmed in the store first, then on the button, which turns selected and
        // shows 1.
        Wait.until(() -> FragmentHost.child(list, 0, R.id.tv_like_show).isSelected());
        assertEquals("1", ((TextView) FragmentHost.child(list, 0, R.id.tv_like_show)).getText().toString());

        // Each action needs its own popup, so the menu is reopened from the same row for block.
        FragmentHost.child(list, 0, R.id.iv_more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_report).performClick();
        FragmentHost.child(list, 0, R.id.iv_more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_lahe).performClick();
        // Both the reported and blocked lists of the signed-in user must hold Ann's id.
        Wait.until(() -> me.reported.contains(ann.id) && me.blocked.contains(ann.id));
        assertTrue(me.blocked.contains(ann.id));
    }
}
