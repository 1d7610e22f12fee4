// Replacement for RongCloud IMKit's io.rong.imkit.RongIM (the IM SDK cannot run on this JVM): the
// client's entry point; connect signs in with an IM token.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private String token;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs in; the IM user id is the token's owner. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.token = token;
        callback.onSuccess(token);
    }

    /** Opens the conversation screen with the target. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
    }

    public void disconnect() {
        token = null;
    }

    public void logout() {
        token = null;
    }

    /** Puts a message into a conversation without sending it (placeholder for chat, whose replacement stores it). */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return Message.obtain(targetId, type, content);
    }
}
