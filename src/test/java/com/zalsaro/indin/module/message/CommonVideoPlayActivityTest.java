/*
 * Tests that the video player closes itself at the end only when asked. play registers a 1000 ms
 * media file for the url, starts the player through its own start method from a host activity, and
 * builds it from the started intent. It then advances the main looper by 1500 ms, past the end of
 * the video, and returns the screen so each test can check whether it is finishing.
 */
package com.zalsaro.indin.module.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonVideoPlayActivityTest {

    private CommonVideoPlayActivity play(String url, boolean autoFinishBack) {
        // The media lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonVideoPlayActivity.start(host, "", url, autoFinishBack);
        CommonVideoPlayActivity screen = Robolectric.buildActivity(CommonVideoPlayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // 1500 ms is past the 1000 ms length, so playback has reached its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return screen;
    }

    @Test
    public void closesItselfNearTheEndWhenAsked() {
        assertTrue(play("http://127.0.0.1/a.mp4", true).isFinishing());
    }

    @Test
    public void staysOpenAfterTheEndUnlessAsked() {
        assertFalse(play("http://127.0.0.1/b.mp4", false).isFinishing());
    }
}
