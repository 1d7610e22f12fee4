/*
 * Tests the follows and fans list screen against a stub server. Follow relations are set up
 * directly in the store, the screen is started through its companion helper, and its rows are read
 * from the adapter. With 25 follows, the first load shows 20 rows and scrolling to the end adds
 * the last 5. A row's button toggles the follow in the store, and pull-to-refresh reloads the
 * first page from the store's current state.
 */
package com.zalsaro.indin.module.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.open;
import static testing.Screens.started;
import static testing.Screens.text;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.FollowBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = AppSession.signIn(server, "me");
    }

    private MyAttentionActivity openList(int type) {
        // Screens.caller() supplies the context that starts the screen; the intent this records is
        // then used to open the activity under test.
        MyAttentionActivity.Companion.start(Screens.caller(), type, me.id);
        return open(MyAttentionActivity.class, started());
    }

    private static List<FollowBean.PersonsBean> rows(MyAttentionActivity activity) {
        return activity.mAdapterMy.getData();
    }

    /** Taps the follow button of a shown row and waits for its new text. */
    private static void tapButton(MyAttentionActivity activity, int row, String after) {
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen; the first test waits for that after scrolling back.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_attention).performClick();
        // This reads the first tv_attention found in the activity's view tree, so it follows the
        // tapped row only when that row is first; both tests tap row 0.
        Screens.until(() -> after.equals(text(activity, R.id.tv_attention)));
    }

    @Test
    public void followsLoadPageRefreshAndTheRowButtonUnfollows() {
        for (int i = 0; i < 25; i++) {
            me.following.add(server.store.createUser("star" + i).id);
        }
        MyAttentionActivity activity = openList(MyAttentionActivity.TYPE_FOLLOW);
        assertEquals("My follows", text(activity, R.id.title_text));
        // Only the first page of 20 is loaded, out of the 25 follows.
        Screens.until(() -> rows(activity).size() == 20);
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        // Scrolling to position 20 reaches the end of the list and loads the next page, which
        // holds the remaining 5 rows, for 25 in all.
        list.scrollToPosition(20);
        Screens.until(() -> rows(activity).size() == 25);
        // Rows keep the order in which the stars were created, so index 24 is the last one,
        // star24.
        assertEquals("star24", rows(activity).get(24).getName());

        list.scrollToPosition(0);
        Screens.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        long first = rows(activity).get(0).getUser_id();
        // After an unfollow the button reads "Follow", and the store drops the user; tapping again
        // restores both.
        tapButton(activity, 0, "Follow");
        assertFalse(me.following.contains(first));
        tapButton(activity, 0, "Unfollow");
        assertTrue(me.following.contains(first));

        // The first follow is removed from the store itself, so 24 remain and the refreshed first
        // page holds 20 rows starting at star1.
        me.following.remove(first);
        FragmentHost.pull(activity.findViewById(R.id.refreshLayout), 400);
        Screens.until(() -> rows(activity).size() == 20 && "star1".equals(rows(activity).get(0).getName()));
    }

    @Test
    public void fansLoadAndTheRowButtonFollowsBack() {
        Store.User fan = server.store.createUser("fan");
        fan.following.add(me.id);
        MyAttentionActivity activity = openList(MyAttentionActivity.TYPE_FANS);
        assertEquals("My fans", text(activity, R.id.title_text));
        Screens.until(() -> rows(activity).size() == 1);
        assertEquals("Follow", text(activity, R.id.tv_attention));
        tapButton(activity, 0, "Unfollow");
        assertTrue(me.following.contains(fan.id));
    }
}
