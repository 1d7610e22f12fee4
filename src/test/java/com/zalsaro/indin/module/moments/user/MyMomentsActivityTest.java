/*
 * Opens the moments screen of another user by passing Ann's id as the user_id extra, then checks
 * it through the adapter and the bound rows. It covers the size of the first page, paging up to
 * all twelve moments, a like that reaches the server and updates the row's counter, and a row tap
 * that starts the detail screen for that moment.
 */
package com.zalsaro.indin.module.moments.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyMomentsActivityTest {

    @Test
    public void aUsersMomentsLoadAndPageALikeReachesTheServerAndARowOpensTheMoment() {
        StubServer server = StubServer.start();
        AppSession.signIn(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        // Twelve moments are more than one MyMomentsPresenter.PAGE_SIZE, so two pages are needed.
        // They are listed newest first, with moment 12 on top and moment 1 last.
        for (int i = 1; i <= 12; i++) {
            server.store.addMoment(ann.id, "moment " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMomentsActivity.class).putExtra("user_id", ann.id);
        MyMomentsActivity screen = Robolectric.buildActivity(MyMomentsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvDynamic);
        MyMomentsAdapter adapter = (MyMomentsAdapter) list.getAdapter();
        Wait.until(() -> adapter.getData().size() == MyMomentsPresenter.PAGE_SIZE);
        assertEquals("moment 12", ((TextView) FragmentHost.child(list, 0, R.id.tv_content)).getText().toString());

        FragmentHost.scrollToEnd(list);
        Wait.until(() -> adapter.getData().size() == 12);
        assertEquals("moment 1", adapter.getData().get(11).getContent());

        FragmentHost.child(list, 0, R.id.iv_zan).performClick();
        // The store's last moment is moment 12, the one shown in row 0.
        Store.Moment newest = server.store.moments.get(server.store.moments.size() - 1);
        Wait.until(() -> newest.likes.size() == 1);
        // After the like, the row's counter reads 1 and its like button is disabled.
        Wait.until(() -> "1".equals(((TextView) FragmentHost.child(list, 0, R.id.tv_zan_no)).getText().toString()));
        assertFalse(FragmentHost.child(list, 0, R.id.iv_zan).isEnabled());

        FragmentHost.child(list, 0, R.id.tv_content);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is read from the shadow rather than launched. It must carry the
        // moment's id under the detail key; -1 is only the fallback if the extra is missing.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CamMomentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.id, detail.getLongExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, -1));
    }
}
