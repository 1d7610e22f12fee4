package app.util.log;

import android.util.Log;

/**
 * The SDK's one logger. The names are the ones its callers use: debug, print and info from the
 * request layer, i and f from the downloaders, d from the call screens.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs a finished step (a download saved or failed).
     */
    public static void f(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
