/*
 * Drives UserSpaceActivity and the photo and video viewers it opens, against a StubServer user
 * with three album images, through the Screens helpers that open activities and read started
 * intents. The profile test reroutes the profile endpoint to hold the server's answer, showing the
 * cached copy appears first and the server's copy replaces it. Other tests wait for the album to
 * load, then follow taps through tabs, viewers, the call button and playback. Rerouted endpoints
 * are always restored in finally so later tests reach the real handler.
 */
package com.cysaro.plugin.body.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.open;
import static testing.Screens.started;
import static testing.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.host.core.ChatChecker;
import app.host.core.HostManager;
import app.manager.CallManager;
import stub.Store;
import stub.StubServer;
import testing.Screens;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceActivityTest {
    /**
     * The profile endpoint the first test holds back and then restores.
     */
    private static final String PROFILE = "spectator/mine/personalInfor/viewPersonalInfo.do";
    private StubServer server;
    private Store.User me;
    private Store.User user;

    @Before
    public void setUp() {
        server = Sdk.server();
        me = Sdk.signIn(server, "me");
        user = server.store.createUser("Mia");
        for (int i = 0; i < 3; i++) {
            // Three album images; openLoaded waits until the screen shows all three.
            user.album.add(server.baseUrl() + "img/mia" + i + ".png");
        }
        // ChatChecker is set through a static call, so it is reset before each test to keep an
        // earlier test's state out.
        ChatChecker.setChatting(false);
    }

    private UserSpaceActivity openProfile() {
        // The screen reads the user id from a Bundle stored under "data", not from a direct extra.
        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(user.id));
        UserSpaceActivity activity = open(UserSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSpaceActivity.class).putExtra("data", data));
        started(); // onCreate's permission request
        return activity;
    }

    private UserSpaceActivity openLoaded() {
        UserSpaceActivity activity = openProfile();
        // Waiting on the album count makes sure the server's profile has been applied before a
        // test taps anything.
        Screens.until(() -> activity.albumLayout.getChildCount() == 3);
        return activity;
    }

    @Test
    public void showsTheCachedUserAtOnceThenTheServersCopyAndFollows() throws Exception {
        // A cached copy with a different nickname lets the test tell it apart from the server's
        // copy.
        CallManager.getInstance().getStorage().putString("user_info_json",
                new JSONArray().put(user.toJson(me).put("nickname", "Mia (cached)")).toString());
        CountDownLatch answer = new CountDownLatch(1);
        StubServer.Endpoint[] real = new StubServer.Endpoint[1];
        // route returns the handler it replaces; the wrapper holds each profile call on the latch
        // for up to five seconds, then passes it to that earlier handler kept in real[0].
        real[0] = server.route(PROFILE, call -> {
            answer.await(5, TimeUnit.SECONDS);
            return real[0].handle(call);
        });
        try {
            UserSpaceActivity activity = openProfile();
            assertEquals("Mia (cached)", text(activity, R.id.user_space_nickname_tv));
            // Releasing the latch lets the server answer, and the nickname changes to the server's
            // copy.
            answer.countDown();
            Screens.until(() -> "Mia".equals(text(activity, R.id.user_space_nickname_tv)));
            assertEquals("Follow", text(activity, R.id.user_space_attention_btn));

            // The tap goes to the background view of the follow control; on success the text
            // changes and the fan count becomes 1.
            activity.findViewById(R.id.user_space_attention_bg).performClick();
            Screens.until(() -> "Followed".equals(text(activity, R.id.user_space_attention_btn)));
            assertTrue(me.following.contains(user.id));
            assertEquals("1", text(activity, R.id.user_space_fans_count_tv));
        } finally {
            // Puts the original handler back so later tests are not held on the latch.
            server.route(PROFILE, real[0]);
        }
    }

    @Test
    public void tabsSwitchPhotosOpenTheViewerAndTheCallWaitsForTheCurrentOne() {
        UserSpaceActivity activity = openLoaded();
        View profile = activity.findViewById(R.id.user_space_profile_layout);
        View videos = activity.findViewById(R.id.user_space_video_layout);
        activity.findViewById(R.id.user_space_video_btn).performClick();
        assertEquals(View.GONE, profile.getVisibility());
        assertEquals(View.VISIBLE, videos.getVisibility());
        activity.findViewById(R.id.user_space_profile_btn).performClick();
        assertEquals(View.VISIBLE, profile.getVisibility());
        assertEquals(View.GONE, videos.getVisibility());

        activity.thumbView.performClick();
        // The thumbnail opens the viewer with a single photo.
        assertEquals(1, ((ArrayList<?>) started().getSerializableExtra("listphoto")).size());
        activity.albumLayout.getChildAt(2).performClick();
        Intent photos = started();
        assertEquals(PhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(user.album, photos.getSerializableExtra("listphoto"));
        // The third album view opens the viewer with the whole album and start position 2.
        assertEquals(2, photos.getIntExtra("p", -1));

        activity.bottomButton.performClick();
        Intent call = started();
        assertEquals(VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), call.getStringExtra("userId"));
        // Starting a call records the callee on HostManager.
        assertEquals(String.valueOf(user.id), HostManager.getInstance().callUserId);
        // while the call screen is open no second call starts; once it closes one does
        ActivityController<VideoChatViewActivity> callScreen = Robolectric.buildActivity(VideoChatViewActivity.class, call).setup();
        activity.bottomButton.performClick();
        // While a call screen is open a second tap starts nothing, so started() returns null.
        assertNull(started());
        callScreen.get().findViewById(R.id.btn_video_hang_up).performClick();
        // After hang-up and destroy the call screen is gone, so the next tap starts a call again.
        callScreen.destroy();
        activity.bottomButton.performClick();
        assertEquals(VideoChatViewActivity.class.getName(), started().getComponent().getClassName());

        activity.findViewById(R.id.user_space_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoViewerPagesWithItsPosition() {
        UserSpaceActivity profile = openLoaded();
        profile.albumLayout.getChildAt(1).performClick();
        PhotoDetailActivity viewer = open(PhotoDetailActivity.class, started());
        // Position 1 shows as "2/3" because the counter is one-based.
        assertEquals("2/3", text(viewer, R.id.yh_user_photo_detail_top_tx));
        viewer.viewPager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.yh_user_photo_detail_top_tx));

        viewer.backLayout.performClick();
        assertTrue(viewer.isFinishing());
        // Leaving the viewer through its back control returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void videoFromTheVideoTabPlaysPausesAndResumes() {
        // The videos map takes a video URL to its cover image.
        user.videos.put(server.baseUrl() + "video/mia.mp4", server.baseUrl() + "img/mia_cover.png");
        UserSpaceActivity profile = openLoaded();
        GridView grid = profile.findViewById(R.id.user_space_video_layout);
        // The first grid cell is built through the adapter and clicked to open the video viewer.
        grid.getAdapter().getView(0, null, grid).performClick();
        ActivityController<VideoDetailActivity> controller =
                Robolectric.buildActivity(VideoDetailActivity.class, started()).setup();
        VideoDetailActivity video = controller.get();
        ShadowVideoView player = shadowOf(video.videoView);
        assertEquals("1/1", text(video, R.id.video_detail_index_tv));
        assertEquals(server.baseUrl() + "video/mia.mp4", player.getVideoURIString());

        // Firing the prepared listener hides the loading view and starts playback.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, video.loadingView.getVisibility());
        assertTrue(video.videoView.isPlaying());

        // Tapping the playing video pauses it and shows the play button; the button resumes it and
        // hides itself.
        video.videoView.performClick();
        assertFalse(video.videoView.isPlaying());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        video.playButton.performClick();
        assertTrue(video.videoView.isPlaying());
        assertEquals(View.GONE, video.playButton.getVisibility());

        // Pausing the activity pauses the player and resuming plays again.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        controller.resume();
        assertTrue(video.videoView.isPlaying());

        // played to the end and replayed, it pauses and resumes as before
        player.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        video.playButton.performClick();
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        controller.resume();
        assertTrue(video.videoView.isPlaying());
    }
}
