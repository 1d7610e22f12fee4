package com.zalsaro.indin.utils;

import android.app.Activity;

import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;

import app.common.host.core.ChatChecker;
import app.host.core.HostManager;

/**
 * Opens a 1-to-1 video call with a user found elsewhere than on their profile (a random match), the
 * way the plugin's profile does: not while another call is on; the SDK is told whom the call is with
 * and that it starts.
 */
public final class PendingVideoUtils {

    private PendingVideoUtils() {
    }

    public static void jumpToVideo(Activity activity, String userId, String nickname, String imgUrl,
                                   String roomId, String rcId, String city) {
        if (new ChatChecker().isChatting()) {
            return;
        }
        HostManager.getInstance().setCallUserId(userId);
        HostManager.getInstance().notifyCallStart();
        VideoChatViewActivity.startCall(activity, userId, nickname, imgUrl, userId, 0, roomId, city);
    }
}
