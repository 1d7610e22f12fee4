/*
 * Event carrying a single long dateId set after construction.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class ReplyDateEvent extends BaseEvent {

    /**
     * Reads 0 when setDateId was never called.
     */
    public long dateId;

    public ReplyDateEvent(@NonNull String msg) {
        super(msg);
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }
}
