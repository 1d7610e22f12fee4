/*
 * Event pairing a title string with the targetId it applies to, each set after construction
 * through setters or the public fields.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class ResetConversationTitleEvent extends BaseEvent {

    /**
     * Null until setTitle runs; targetId likewise stays null until set.
     */
    public String title;

    public String targetId;

    public ResetConversationTitleEvent(@NonNull String msg) {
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
