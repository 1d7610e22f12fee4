/*
 * Tests the guide video screen that shows a user's video and then offers VIP through a dialog
 * tagged "vipDialog", recording the answer on the stub server. In the first test, the bean gives
 * the name, age and a 3-second play time. The offer must not appear at 2 seconds after the video
 * reports ready, but must appear by 3 seconds. Accepting it opens the VIP screen, finishes the
 * screen and records true. In the second test, with no bean, the offer appears after 5 seconds,
 * and declining it finishes the screen, starts nothing and records false.
 */
package com.zalsaro.indin.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.GuideVideoBean;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GuideVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User me;

    @Before
    public void setUp() {
        me = AppSession.signIn(StubServer.start(), "me");
    }

    private static void click(GuideVideoActivity screen, int button) {
        // Throws if the dialog is not showing, which fails the test at the point where the offer
        // should have appeared.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("vipDialog").getView();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void videoPlaysItsTimeThenGetVipOpensVipAndIsRecorded() {
        GuideVideoBean bean = new GuideVideoBean();
        bean.videoUrl = "http://127.0.0.1/guide.mp4";
        bean.userName = "Asha";
        bean.userAge = "24";
        bean.palyTime = 3;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuideVideoActivity.start(host, bean);
        GuideVideoActivity screen = Robolectric.buildActivity(GuideVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.videoName)).getText().toString());
        assertEquals("24", ((TextView) screen.findViewById(R.id.videoAge)).getText().toString());

        VideoView video = screen.findViewById(R.id.videoView);
        // Simulates the video becoming ready. The play time is counted from this callback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // idleFor moves the main looper's clock forward and runs the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("vipDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 3 seconds in total the offer is up and the screen's own button row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llButton).getVisibility());

        click(screen, R.id.tv_dialog_positive);
        assertEquals(OpenVipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Wait.until(() -> me.guideVideoAnswers.equals(List.of(true)));
    }

    @Test
    public void withoutAVideoTheOfferComesAfterFiveSecondsAndLaterIsRecorded() {
        // An intent with no bean, so there is no video and the fallback delay applies.
        GuideVideoActivity screen = Robolectric.buildActivity(GuideVideoActivity.class,
                new Intent(app, GuideVideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        click(screen, R.id.tv_dialog_negative);
        assertTrue(screen.isFinishing());
        // Declining the offer must not start any screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        Wait.until(() -> me.guideVideoAnswers.equals(List.of(false)));
    }
}
