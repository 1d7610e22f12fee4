/*
 * Opens the moment detail screen for one of Bob's moments, passing the moment's id in the intent,
 * and checks the results against the stub server's store. The moment's text and its one comment
 * must load, and a reply must be trimmed, stored and shown. A second send with nothing typed must
 * post nothing. A like must be stored and still show when the screen is opened again.
 */
package com.zalsaro.indin.module.moments.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamMomentsDetailActivityTest {

    @Test
    public void momentWithCommentsLoadsACommentIsStoredAndShownAndALikeIsStored() {
        StubServer server = StubServer.start();
        Store.User me = AppSession.signIn(server, "Me");
        Store.User bob = server.store.createUser("Bob");
        Store.Moment moment = server.store.addMoment(bob.id, "At the sea");
        // The comment-call count is taken before anything is sent, so the final check counts only
        // the comments this screen posts.
        int comments0 = server.callsTo("dynamic/comment").size();
        // Bob's comment goes straight into the store's list, not through the app; it is the single
        // row the screen must load.
        moment.comments.add(new Store.Comment(bob.id, 0, "first"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamMomentsDetailActivity.class)
                .putExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, moment.id);
        CamMomentsDetailActivity screen = Robolectric.buildActivity(CamMomentsDetailActivity.class, intent).setup().get();
        LinearLayout comments = screen.findViewById(R.id.ll_comments);
        Wait.until(() -> comments.getChildCount() == 1);
        assertEquals("At the sea", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Bob: first", ((TextView) comments.getChildAt(0)).getText().toString());

        // Tapping Bob's comment makes the reply go back to him. The stored reply carries Bob's id
        // as backUserId, and " thanks " is trimmed to "thanks".
        comments.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.et_comment)).setText(" thanks ");
        screen.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> comments.getChildCount() == 2);
        Store.Comment reply = moment.comments.get(1);
        assertEquals("thanks", reply.content);
        assertEquals(me.id, reply.userId);
        assertEquals(bob.id, reply.backUserId);
        assertEquals("Me: thanks", ((TextView) comments.getChildAt(1)).getText().toString());

        // Send is pressed again after the reply has gone out. The final count is exactly one above
        // the starting count, which shows this second press posts nothing.
        screen.findViewById(R.id.btn_send).performClick();
        TextView zan = screen.findViewById(R.id.tv_zan);
        zan.performClick();
        // Once the like is taken, the like button disables itself and its text becomes the like
        // count.
        Wait.until(() -> !zan.isEnabled());
        assertEquals(comments0 + 1, server.callsTo("dynamic/comment").size());
        assertEquals(1, moment.likes.size());
        assertEquals("1", zan.getText().toString());

        // A new screen built from the same intent has to read the like back from the server, so it
        // shows 1 and stays disabled.
        TextView again = Robolectric.buildActivity(CamMomentsDetailActivity.class, intent).setup().get().findViewById(R.id.tv_zan);
        Wait.until(() -> "1".equals(again.getText().toString()));
        assertFalse(again.isEnabled());
    }
}
