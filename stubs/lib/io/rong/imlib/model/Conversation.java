// Replacement for RongCloud IMLib's io.rong.imlib.model.Conversation: the conversation types, and one
// conversation as the list shows it (title, latest message, unread count).
package io.rong.imlib.model;

/**
 * Only PRIVATE and CHATROOM exist here, so a GROUP or other SDK type in the fragment's URI makes
 * valueOf throw, unlike IMLib, which defines those types.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
