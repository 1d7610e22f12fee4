/*
 * Drives the moments list fragment against a newly started stub server, with an IM session
 * connected for the signed-in user. Each test adds moments to the server's store and shows the
 * fragment through FragmentHost. It then polls with Wait.until until the adapter data or the bound
 * rows match what the server returned. The tests cover paging and pull-to-refresh, greeting a
 * moment's author, and the empty view.
 */
package com.zalsaro.indin.module.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Store;
import stub.StubServer;
import testing.FragmentHost;
import testing.ImSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MomentsFragmentTest {
    private StubServer server;
    private Store.User me;
    private Store.User ann;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Clearing the stored moments first means each test sees only the moments it adds, so row
        // counts and positions can be checked exactly.
        server.store.moments.clear();
        me = ImSession.connect(server, "Me");
        // Ann is a second user, separate from the signed-in one; her moments are the ones the list
        // is expected to show.
        ann = server.store.createUser("Ann");
    }

    /**
     * Reads a view's text as a String; it throws ClassCastException if the view is not a TextView.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void firstPageLoadsLoadMoreAppendsAndRefreshReloads() {
        // There are thirteen moments in all: twelve by Ann and one by me. Only Ann's twelve become
        // rows, so the first page holds PAGE_SIZE rows and paging brings the total to exactly 12,
        // with my moment never among them.
        for (int i = 1; i <= 12; i++) {
            server.store.addMoment(ann.id, "#day " + i);
        }
        server.store.addMoment(me.id, "mine");
        MomentsFragment fragment = FragmentHost.show(new MomentsFragment());
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        MomentsAdapter adapter = (MomentsAdapter) list.getAdapter();
        // Rows come newest first. Ann's "#day 12" is shown as "day 12", so the row's description
        // drops the leading '#', while the adapter data keeps it, as "#day 1" shows further down.
        Wait.until(() -> adapter.getData().size() == MomentsPresenter.PAGE_SIZE);
        assertEquals("day 12", text(FragmentHost.child(list, 0, R.id.tv_status_desc)));
        assertEquals("Ann", text(FragmentHost.child(list, 0, R.id.tv_user_name)));
        // no picture: the status image is hidden, the avatar stays
        assertEquals(View.GONE, FragmentHost.child(list, 0, R.id.iv_status_image).getVisibility());
        assertEquals(View.VISIBLE, FragmentHost.child(list, 0, R.id.iv_user_image).getVisibility());

        FragmentHost.scrollToEnd(list);
        // Scrolling to the end loads the next page. Twelve rows means both pages together hold
        // every one of Ann's moments, with the oldest last.
        Wait.until(() -> adapter.getData().size() == 12);
        assertEquals("#day 1", adapter.getData().get(11).getContent());

        server.store.addMoment(ann.id, "fresh");
        FragmentHost.child(list, 0, R.id.tv_status_desc);
        // A pull of 400 on the refresh layout reloads from the first page. The newest moment,
        // "fresh", comes to the top, and the data shrinks back to PAGE_SIZE rather than growing to
        // 13.
        FragmentHost.pull(fragment.requireView().findViewById(R.id.refresh_layout), 400);
        Wait.until(() -> "fresh".equals(adapter.getData().get(0).getContent()));
        assertEquals(MomentsPresenter.PAGE_SIZE, adapter.getData().size());
    }

    @Test
    public void greetingIsRecordedSentToTheAuthorAndEveryRowOfThatUserShowsIt() {
        // Two moments by the same author give two rows, so the test can see whether greeting from
        // one row also updates the other.
        server.store.addMoment(ann.id, "one");
        server.store.addMoment(ann.id, "two");
        MomentsFragment fragment = FragmentHost.show(new MomentsFragment());
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        TextView greet = (TextView) FragmentHost.child(list, 0, R.id.tv_greet);
        assertTrue(greet.isEnabled());

        greet.performClick();

        // The server records the greeting under my user. After that, both of Ann's rows switch to
        // the already-greeted text and become disabled, including row 1, although only row 0 was
        // tapped.
        Wait.until(() -> me.greeted.contains(ann.id));
        Wait.until(() -> !FragmentHost.child(list, 1, R.id.tv_greet).isEnabled());
        assertEquals(fragment.getString(R.string.social_action_already_say_hello), text(FragmentHost.child(list, 0, R.id.tv_greet)));
        assertFalse(FragmentHost.child(list, 0, R.id.tv_greet).isEnabled());
        // The server also holds an IM message for Ann, and its content is built from both
        // nicknames.
        Wait.until(() -> !ImSession.held(server, ann).isEmpty());
        assertEquals("Hi Ann, I'm Me!", ImSession.held(server, ann).get(0).optString("content"));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        // The only moment belongs to the signed-in user, and such moments are not listed, so the
        // list gets no rows.
        server.store.addMoment(me.id, "only mine");
        MomentsFragment fragment = FragmentHost.show(new MomentsFragment());
        // The empty-tips view is looked up again on each poll, because it can be null or hidden
        // until the first load has finished.
        Wait.until(() -> !server.callsTo("dynamic/list").isEmpty());
        Wait.until(() -> fragment.requireView().findViewById(R.id.tv_empty_tips) != null
                && fragment.requireView().findViewById(R.id.tv_empty_tips).isShown());
    }
}
