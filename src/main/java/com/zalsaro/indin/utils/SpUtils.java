/*
 * Wraps one private SharedPreferences file through static typed getters and putters. Each call
 * looks the file up by name, so callers need only a context. Writes go through apply, which
 * updates memory at once and saves to disk in the background. Maps of counts are stored as a JSON
 * string under a single key.
 */
package com.zalsaro.indin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's preference file.
 */
public final class SpUtils {
    public static final String FILE_NAME = "indin_sp";

    private SpUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A key written with another type, for example putInt followed by getString, throws
     * ClassCastException instead of returning the default.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        // Removes every key in this file, the AgoraUtil settings among them.
        sp(context).edit().clear().apply();
    }

    /** A map of counts kept as JSON under one key; empty when none is stored. */
    public static Map<String, Integer> getHashMapData(Context context, String key) {
        Map<String, Integer> map = new HashMap<>();
        try {
            // With nothing stored, the default "{}" parses to an empty map. Stored text that is
            // not a JSON object falls into the catch, and an empty map is returned.
            JSONObject json = new JSONObject(getString(context, key, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // getInt converts numeric values but throws for a value that cannot be read as a
                // number. The map returned then holds only the entries read before it.
                map.put(name, json.getInt(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void putHashMapData(Context context, String key, Map<String, Integer> map) {
        // JSONObject(map) turns each entry into a name and number pair, so {a=3} is stored as
        // {"a":3} and read back as the same map.
        putString(context, key, new JSONObject(map).toString());
    }
}
