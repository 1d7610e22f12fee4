package com.cysaro.plugin.body.ui.video1to1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The 1-to-1 video call screen of the live plugin.
 */
public class VideoChatViewActivity extends Activity {

    public static void startCall(Activity activity, String userId, String nickname, String avatarUrl, String displayId,
                                 int type, String roomId, String city) {
        Intent intent = new Intent(activity, VideoChatViewActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("imgUrl", avatarUrl);
        intent.putExtra("displayId", displayId);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        intent.putExtra("city", city);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
