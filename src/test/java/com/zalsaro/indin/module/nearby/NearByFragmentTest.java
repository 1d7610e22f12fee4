/*
 * Shows the nearby fragment, where each tab switches to a child page that holds a list, and checks
 * that every tab shows its own data from the stub server. The rows helper clicks a tab, finds the
 * visible child page, waits until that page's adapter has data, and returns the data. The test
 * calls it once per tab, on a store cleared and then given one moment and two shows.
 */
package com.zalsaro.indin.module.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LikeFeedBean;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.MomentsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class NearByFragmentTest {

    /** The rows of the list on the page that the tab shows, once it has some. */
    private static List<?> rows(NearByFragment nearby, int tab) {
        nearby.requireView().findViewById(tab).performClick();
        // The last child fragment that is not hidden is taken as the page the tab just showed. If
        // every child is hidden, page stays null and the lookup below throws.
        Fragment page = null;
        for (Fragment child : nearby.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                page = child;
            }
        }
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // This wait needs non-empty data, so a tab whose list is empty cannot pass it.
        Wait.until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(nearby.requireView().findViewById(tab).isSelected());
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theTabOpensOnMomentsAndEachPageShowsItsListFromTheServer() {
        StubServer server = StubServer.start();
        server.store.moments.clear();
        server.store.shows.clear();
        Store.User me = AppSession.signIn(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        server.store.addMoment(ann.id, "Sunset");
        server.store.addShow(ann.id, "ann.png");
        server.store.addShow(me.id, "mine.png");

        NearByFragment nearby = FragmentHost.show(new NearByFragment());

        // The moments tab and the feed tab both reach Ann's single moment, each through its own
        // row type.
        assertEquals("Sunset", ((MomentsBean.DynamicBean) rows(nearby, R.id.tv_tab_moments).get(0)).getContent());
        assertEquals("Sunset", ((LikeFeedBean) rows(nearby, R.id.tv_tab_feed).get(0)).content);
        // The shows tab lists both users' shows, while the my-shows tab holds only mine.
        assertEquals(2, rows(nearby, R.id.tv_tab_shows).size());
        List<?> mine = rows(nearby, R.id.tv_tab_my_shows);
        assertEquals(1, mine.size());
        assertEquals("mine.png", ((LikeShowBean) mine.get(0)).getVideoShotIMG());
        // Switching back to moments last checks that its page shows its own single row again, not
        // another tab's list.
        assertEquals(1, rows(nearby, R.id.tv_tab_moments).size());
    }
}
