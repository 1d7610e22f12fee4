/*
 * Keeps the voice-call settings and the RTM token in the app's preference file through SpUtils,
 * each under its own key and always against App.context, so callers pass no context. The setters
 * are how the values get in, and login reads the stored token and account back out, so both must
 * be set before login runs.
 */
package com.zalsaro.indin.third.voice;

import android.content.Context;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.SpUtils;

/**
 * The voice-call settings from the server's config (open flag, call account, price per time unit)
 * and the RTM token; init and login start the signalling client with them.
 */
public class AgoraUtil {
    public static final String KEY_OPEN_AGORA = "openAgora";
    public static final String KEY_TALK_ACCOUNT = "talkAccount";
    public static final String KEY_PAY_FCOIN = "audioTalkPayFcoin";
    public static final String KEY_PAY_TIME_UNIT = "audioTalkPayTimeUnit";
    public static final String KEY_RTM_TOKEN = "agoraRtmToken";

    public static boolean isOpenAgora() {
        return SpUtils.getBoolean(App.context, KEY_OPEN_AGORA, false);
    }

    public static void setOpenAgora(boolean open) {
        SpUtils.putBoolean(App.context, KEY_OPEN_AGORA, open);
    }

    public static String getTalkAccount() {
        return SpUtils.getString(App.context, KEY_TALK_ACCOUNT, "");
    }

    public static void setTalkAccount(String account) {
        SpUtils.putString(App.context, KEY_TALK_ACCOUNT, account);
    }

    /** Coins a call costs per time unit. */
    public static double getAudioTalkPayFcoin() {
        // Stored as a float, so the double passed to the setter is narrowed by the cast. A price
        // never stored reads as 0.
        return SpUtils.getFloat(App.context, KEY_PAY_FCOIN, 0f);
    }

    public static void setAudioTalkPayFcoin(double fcoin) {
        SpUtils.putFloat(App.context, KEY_PAY_FCOIN, (float) fcoin);
    }

    public static void setAudioTalkPayTimeUnit(int seconds) {
        SpUtils.putInt(App.context, KEY_PAY_TIME_UNIT, seconds);
    }

    public static String getAgoraRtmToken() {
        return SpUtils.getString(App.context, KEY_RTM_TOKEN, "");
    }

    public static void setAgoraRtmToken(String token) {
        SpUtils.putString(App.context, KEY_RTM_TOKEN, token);
    }

    public static void init(Context context) {
        AgoraRtmClientManager.getInstance().init(context);
    }

    public static void login() {
        // Hands the stored values to the same client manager that init prepares. Empty strings are
        // passed for any value never stored.
        AgoraRtmClientManager.getInstance().loginRtmClient(getAgoraRtmToken(), getTalkAccount());
    }
}
