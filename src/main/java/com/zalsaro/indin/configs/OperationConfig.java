/*
 * Stores and reads operation switches as preferences through SpUtils, each under one of the key
 * constants and with App.context, so App.onCreate must have run first. A setter overwrites the
 * stored value; the boolean getters return false while nothing is stored. isOpenAgora and
 * isOpenStamp read state kept by AgoraUtil and StampToChatUtil instead.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.SpUtils;

/**
 * The operation switches the server's config sets (ConfigReposity) and the screens read.
 */
public class OperationConfig {
    /**
     * Unlike the other switches, this one is stored as an int.
     */
    public static final String KEY_CHECK_STRATEGY = "checkStrategy";
    public static final String KEY_HIDE_VIP_ENTRANCE = "hideVipEntrance";
    public static final String KEY_RECALL_STRATEGY = "recallStrategy";
    public static final String KEY_VOICE_NO_VIP_SERVICE = "voiceNoVipServiceStrategy";
    public static final String KEY_CONTENT_AUDIT = "contentAudit";
    public static final String KEY_OPEN_GIFT = "isOpenGift";

    public static void setCheckStategy(int status) {
        SpUtils.putInt(App.context, KEY_CHECK_STRATEGY, status);
    }

    public static void setHideVipEntrance(boolean hide) {
        SpUtils.putBoolean(App.context, KEY_HIDE_VIP_ENTRANCE, hide);
    }

    public static boolean isHideVipEntrance() {
        return SpUtils.getBoolean(App.context, KEY_HIDE_VIP_ENTRANCE, false);
    }

    public static void setRecallStrategy(boolean on) {
        SpUtils.putBoolean(App.context, KEY_RECALL_STRATEGY, on);
    }

    public static void setVoiceNoVipServiceStrategy(boolean on) {
        SpUtils.putBoolean(App.context, KEY_VOICE_NO_VIP_SERVICE, on);
    }

    public static void setContentAudit(boolean on) {
        SpUtils.putBoolean(App.context, KEY_CONTENT_AUDIT, on);
    }

    public static void setIsOpenGift(boolean open) {
        SpUtils.putBoolean(App.context, KEY_OPEN_GIFT, open);
    }

    public static boolean isOpenGift() {
        return SpUtils.getBoolean(App.context, KEY_OPEN_GIFT, false);
    }

    /** Voice calls are open when the config carried talk settings (AgoraUtil keeps that). */
    public static boolean isOpenAgora() {
        return AgoraUtil.isOpenAgora();
    }

    /** The stamp entrance is open when the config says so (StampToChatUtil keeps it). */
    public static boolean isOpenStamp() {
        // Any stored value other than 1, including the default 0 before anything is stored, reads
        // as closed.
        return StampToChatUtil.getStampEnter() == 1;
    }
}
