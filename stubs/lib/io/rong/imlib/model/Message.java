// Replacement for RongCloud IMLib's io.rong.imlib.model.Message: one message of a conversation.
package io.rong.imlib.model;

/**
 * Lacks the SDK Message's message id, object name and received status; only target, type, body,
 * direction, sender, sent time and sent status are kept.
 */
public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String senderUserId;
    private long sentTime;
    private SentStatus sentStatus = SentStatus.SENDING;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }
}
