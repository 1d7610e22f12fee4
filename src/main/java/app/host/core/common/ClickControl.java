package app.host.core.common;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a real one: a tap within MIN_INTERVAL of the last accepted tap is fast.
 */
public class ClickControl {
    public static final long MIN_INTERVAL = 800;
    private long lastClick = -MIN_INTERVAL;

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
