/*
 * Event carrying a message id, a target id and a MessageExtra for one conversation message. The
 * constructor takes only the message string, so a sender fills all three through setters or the
 * public fields.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.third.im.policy.MessageExtra;

import androidx.annotation.NonNull;

public class RefreshConversationBottomEvent extends BaseEvent {

    /**
     * Primitive int, so it reads 0 when never set, while targetId and messageExtra read null.
     */
    public int messageId;
    public String targetId;
    public MessageExtra messageExtra;

    public RefreshConversationBottomEvent(@NonNull String msg) {
        super(msg);
    }

    public MessageExtra getMessageExtra() {
        return messageExtra;
    }

    public void setMessageExtra(MessageExtra messageExtra) {
        this.messageExtra = messageExtra;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
