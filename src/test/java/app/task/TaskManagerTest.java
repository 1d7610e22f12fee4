/*
 * Checks that TaskManager runs a posted TaskFuture and delivers its value, and that a delayed task
 * waits on the Android uptime clock rather than on wall time.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void runsPostedAndDelayedTasksAndDeliversResults() throws Exception {
        TaskFuture<String> future = new TaskFuture<>(() -> "done");
        TaskManager.getInstance().postTask(future);
        // get with a timeout makes the test fail instead of hanging if the task never runs.
        assertEquals("done", future.get(5, TimeUnit.SECONDS));

        // the task thread's clock is the test's: the delayed task waits until 300 ms have passed
        AtomicLong ranAt = new AtomicLong();
        long posted = SystemClock.uptimeMillis();
        TaskManager.getInstance().executeDelayed(() -> {
            ranAt.set(SystemClock.uptimeMillis());
            return null;
        }, 300);
        Thread.sleep(200);
        // After 200 ms of real time the task has not run, because the looper clock has not moved.
        assertEquals(0, ranAt.get());
        // Advancing the main looper by 300 ms moves SystemClock far enough for the delayed task to
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Wait.until(() -> ranAt.get() != 0);
        // The time between posting and running, read on the same clock, is at least the 300 ms
        // delay.
        assertTrue(ranAt.get() - posted >= 300);
    }
}
