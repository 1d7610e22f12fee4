package com.zalsaro.indin.events;

import h.b.j0;

/**
 * dateId reads as 0 until setDateId is called.
 */
public class ReplyDateEvent extends BaseEvent {

    public long dateId;

    public ReplyDateEvent(@j0 String msg) {
        super(msg);
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }
}
