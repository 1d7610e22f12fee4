/*
 * Routes incoming IM messages: onReceived sends private-chat messages to one private listener and
 * chat-room messages to one chat-room listener. It then passes every message on to HostManager.
 * The single shared instance is created eagerly, and each listener slot holds one callback, so
 * registering a new one replaces the earlier one.
 */
package com.zalsaro.indin.module.live;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import app.host.core.HostManager;

public class PrivateMsgManager {

    public static final String TAG = "PrivateMsgManager";

    public static final PrivateMsgManager ourInstance = new PrivateMsgManager();

    public static PrivateMsgManager getInstance() {
        return ourInstance;
    }

    /**
     * This field is public and has no add or remove method, so callers assign it directly. While
     * it is null, private messages go only to HostManager.
     */
    public ReceivePrivateMsgNotify receivePrivateMsgNotify;

    public ReceiveChatroomMsgNotify receiveChatroomMsgNotify;

    public void addReceiveChatroomMsgNotify(ReceiveChatroomMsgNotify chatroomMsgNotify) {
        // Replaces any listener already set rather than adding a second one.
        receiveChatroomMsgNotify = chatroomMsgNotify;
    }

    public boolean onReceived(Message message, int left) {

        Conversation.ConversationType type = message.getConversationType();

        if (type == Conversation.ConversationType.PRIVATE) {//单聊
            MessageContent content = message.getContent();
            UserInfo userInfo = content.getUserInfo();
            if (receivePrivateMsgNotify != null) {
                receivePrivateMsgNotify.receivedPrivateMessage(message);
            }
        } else if (type == Conversation.ConversationType.CHATROOM) {
            if (receiveChatroomMsgNotify != null) {
                receiveChatroomMsgNotify.receivedChatroomMessage(message);
            }
        }
        // Runs for every message after the type-specific listener, including types other than
        // private and chat room.
        HostManager.getInstance().onRongMessage(message);

        // Returns false for every message.
        return false;
    }

    public void removeReceiveChatroomMsgNotify() {
        receiveChatroomMsgNotify = null;
    }


    //消息的回调放这里
    public interface ReceivePrivateMsgNotify {

        void receivedPrivateMessage(Message textMsg);
    }

    public interface ReceiveChatroomMsgNotify {

        void receivedChatroomMessage(Message textMsg);
    }
}
