/*
 * Checks MyAlbumActivity against a StubServer: paging of the signed-in user's photos,
 * pull-to-refresh, the empty view, and the tap into PhotoViewActivity. It also checks the viewer's
 * page index and that a tap closes it. openAlbum starts the screen through its companion start
 * with the user's id, then opens the intent that start produced.
 */
package com.zalsaro.indin.module.Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.open;
import static testing.Screens.started;
import static testing.Screens.text;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = AppSession.signIn(server, "me");
    }

    private MyAlbumActivity openAlbum() {
        // The caller from Screens records the start, and started() hands back that intent to open.
        MyAlbumActivity.Companion.start(Screens.caller(), me.id);
        return open(MyAlbumActivity.class, started());
    }

    @Test
    public void photosLoadPageRefreshAndATapOpensTheViewer() {
        // 25 photos make two pages: 20 on the first, and the remaining 5 after scrolling past row
        // 20.
        for (int i = 0; i < 25; i++) {
            me.album.add(server.baseUrl() + "img/me" + i + ".png");
        }
        MyAlbumActivity activity = openAlbum();
        assertEquals("My album", text(activity, R.id.title_text));
        Screens.until(() -> activity.mAdapter.getData().size() == 20);
        RecyclerView grid = activity.findViewById(R.id.rv_pic);
        grid.scrollToPosition(20);
        Screens.until(() -> activity.mAdapter.getData().size() == 25);
        grid.scrollToPosition(0);
        // Back at the top, row 1 must be laid out before it can be tapped later.
        Screens.until(() -> grid.findViewHolderForAdapterPosition(1) != null);

        // A photo inserted at the front and a downward pull of 400 reload the first page, which
        // must now begin with that photo.
        me.album.add(0, server.baseUrl() + "img/new.png");
        FragmentHost.pull(activity.findViewById(R.id.refresh_layout), 400);
        Screens.until(() -> activity.mAdapter.getData().get(0).getUrl().endsWith("new.png"));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = started();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets only the tapped photo's url, the one at index 1 of the store's list.
        assertEquals(Collections.singletonList(me.album.get(1)), viewer.getStringArrayListExtra(PhotoViewActivity.KEY_URLS));
    }

    @Test
    public void anEmptyAlbumShowsTheEmptyView() {
        MyAlbumActivity activity = openAlbum();
        Screens.until(() -> activity.findViewById(R.id.tv_empty_tips) != null && activity.findViewById(R.id.tv_empty_tips).isShown());
        assertEquals(0, activity.mAdapter.getData().size());
    }

    @Test
    public void photoViewerPagesThroughThePhotosAndATapCloses() {
        MyAlbumActivity album = openAlbum();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"));
        PhotoViewActivity.startByScene(album, album.findViewById(R.id.rv_pic), urls, 1);
        PhotoViewActivity viewer = open(PhotoViewActivity.class, started());
        // Starting at index 1 of three urls shows the 1-based "2/3".
        assertEquals("2/3", text(viewer, R.id.tv_index));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.tv_index));

        Screens.until(() -> pager.getChildCount() > 0);
        // Tapping the shown page finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
