/*
 * Eagerly creates one shared instance and logs its creation time. The field initialiser runs
 * before the constructor body, so the logged initTime is already set.
 */
package app.host.core;

import android.util.Log;

public class MessageManager {
    public static final String TAG = "MsgManager";
    public static final MessageManager INSTANCE = new MessageManager();

    public MessageManager() {
        Log.e(TAG, "MsgManager() initTime: " + initTime);
    }

    public Long initTime = System.currentTimeMillis();

    public static MessageManager getInstance() {
        return INSTANCE;
    }
}
