/*
 * Keeps one Context, set by init, and opens the named private SharedPreferences file on each read
 * or write. init must run first; otherwise every call throws NullPointerException.
 */
package app.host.util;

import android.content.Context;

/**
 * Static access to named SharedPreferences files (e.g. "netconfig"), after init with a context.
 */
public final class PrefsUtil {
    private static Context context;

    private PrefsUtil() {
    }

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so an Activity passed in is not held.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getString(String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
