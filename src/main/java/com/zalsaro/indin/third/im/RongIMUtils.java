package com.zalsaro.indin.third.im;

import android.content.Context;

import com.zalsaro.indin.basic.UserData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The app's access to the IM client: connect with the session's IM token, disconnect, log out.
 */
public class RongIMUtils {

    public static void init(Context context) {
        RongIM.init(context);
    }

    public static void connect() {
        String token = UserData.getInstance().getRctoken();
        if (token == null || token.isEmpty()) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                UserData.getInstance().setRcUseId(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public static void logout() {
        RongIM.getInstance().logout();
    }
}
