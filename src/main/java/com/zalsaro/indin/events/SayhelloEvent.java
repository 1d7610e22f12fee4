package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * A user was greeted; screens that list that user mark them.
 */
public class SayhelloEvent extends BaseEvent {
    public long userId;

    public SayhelloEvent(@NonNull String msg) {
        super(msg);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
