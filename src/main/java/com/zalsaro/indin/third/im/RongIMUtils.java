package com.zalsaro.indin.third.im;

import android.content.Context;

import java.util.List;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.configs.JsonUtils;
import com.zalsaro.indin.events.RefreshConversationListEvent;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.live.PrivateMsgManager;
import com.zalsaro.indin.third.im.policy.MessageUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The app's access to the IM client: connect with the session's IM token, disconnect, log out,
 * conversations, messages and unread counts. Incoming messages go to PrivateMsgManager; a private
 * one refreshes the conversation list and the unread count (RxBus events).
 */
public class RongIMUtils {
    public static final String TAG = "RongIMUtils";

    public interface Callback<T> {
        void onSuccess(T t);

        void onFail(String msg);
    }

    public static void init(Context context) {
        RongIM.init(context);
        RongIM.setOnReceiveMessageListener(PrivateMsgManager.getInstance()::onReceived);
        PrivateMsgManager.getInstance().receivePrivateMsgNotify = message -> {
            RxBus.getInstance().post(new RefreshConversationListEvent(TAG));
            postUnreadCount(message.getSenderUserId());
        };
        // a non-VIP's own message within the free-chat quota carries the free-chat extra and, once
        // sent, counts against the quota
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                if (!UserData.isVip()) {
                    FreeChatUtil.getNewHandWriteMessage(message);
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
                if (code == null && JsonUtils.createFreeToChatJson("handwrite_relationship").equals(MessageUtil.getMessageExtra(message))) {
                    FreeChatUtil.countSendMsgNumber(message.getTargetId());
                }
                return false;
            }
        });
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
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, count, answer(callback));
    }

    /** The conversations, the latest first. */
    public static void getConversationList(Callback<List<Conversation>> callback) {
        RongIM.getInstance().getConversationList(answer(callback));
    }

    /** The number of received messages not yet read, over all conversations. */
    public static void getTotalUnreadCount(Callback<Integer> callback) {
        RongIM.getInstance().getTotalUnreadCount(answer(callback));
    }

    /** Posts RefreshUnreadMessageCountEvent with the total unread count; senderId may be null. */
    public static void postUnreadCount(String senderId) {
        getTotalUnreadCount(new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                RefreshUnreadMessageCountEvent event = new RefreshUnreadMessageCountEvent(TAG);
                event.setCount(count);
                event.setSendUserId(senderId);
                RxBus.getInstance().post(event);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private static <T> RongIMClient.ResultCallback<T> answer(Callback<T> callback) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onFail(errorCode.name());
            }
        };
    }
}
