/*
 * Checks that the full-screen player follows the activity lifecycle. The player must be playing
 * once started, pause with the screen, play again on resume, and return to its normal state after
 * destroy. Media info is registered for the URL first so that the shadow MediaPlayer accepts it,
 * with a 10000 ms length and no preparation delay.
 */
package com.zalsaro.indin.module.video.gsy_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalsaro.indin.R;
import com.zalsaro.indin.widget.SampleCoverVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    @Test
    public void playsTheVideoPausesAndResumesWithTheScreenAndReleasesIt() {
        String url = "http://127.0.0.1/clip.mp4";
        // Without registered media info, the shadow MediaPlayer does not know how to handle this
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenVideoActivity.Companion.start(host, "", url);
        ActivityController<FullScreenVideoActivity> screen = Robolectric.buildActivity(FullScreenVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SampleCoverVideo player = screen.get().findViewById(R.id.videoPlayer);
        // Runs the queued main-thread work so preparation and start complete before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        screen.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        screen.resume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // Destroy is reached through pause and stop, as a real screen would go, and must leave the
        // player reset.
        screen.pause().stop().destroy();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }
}
