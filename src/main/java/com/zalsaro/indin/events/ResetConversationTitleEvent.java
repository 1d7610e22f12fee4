package com.zalsaro.indin.events;

import h.b.j0;

/**
 * title and targetId are both null until their setters are called.
 */
public class ResetConversationTitleEvent extends BaseEvent {

    public String title;

    public String targetId;

    public ResetConversationTitleEvent(@j0 String msg) {
        super(msg);
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
