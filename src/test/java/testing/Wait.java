/*
 * Polls a condition on the test thread and idles the main looper between tries, so callbacks
 * posted there from OkHttp and task threads run. It fails the test after about 15 seconds.
 */
package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (work arrives from OkHttp and task threads). */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // Deadline of 15000 ms; the condition is checked before each idle, so an already true
        // condition returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever was posted while the condition turned true before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
