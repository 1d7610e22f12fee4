/*
 * Wraps one SharedPreferences file, opened private to the app, and offers reads that take a
 * default plus typed writes. Each put opens its own editor and ends with apply, so later reads see
 * the value at once while the disk write runs in the background.
 */
package app.manager.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store over one SharedPreferences file. The plugin's storage (CallManager) uses the
 * default file; HostManager's prefs use their own.
 */
public class PreferenceStore {
    public static final String DEFAULT_NAME = "plugin_store";

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this(context, DEFAULT_NAME);
    }

    public PreferenceStore(Context context, String name) {
        // Asking again for the same file name returns the same shared SharedPreferences instance,
        // so two stores over one name see each other's writes.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
