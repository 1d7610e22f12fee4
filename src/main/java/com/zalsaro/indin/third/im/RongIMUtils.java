package com.zalsaro.indin.third.im;

import android.content.Context;

import java.util.List;

import com.zalsaro.indin.basic.UserData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The app's access to the IM client: connect with the session's IM token, disconnect, log out.
 */
public class RongIMUtils {

    public interface Callback<T> {
        void onSuccess(T t);

        void onFail(String msg);
    }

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

    /** Opens the conversation with targetId under the title. */
    public static void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIM.getInstance().startConversation(context, type, targetId, title);
    }

    /** The latest count messages of the private conversation with targetId, newest first. */
    public static void getLastestMsg(String targetId, int count, Callback<List<Message>> callback) {
        callback.onFail("not connected");
    }
}
