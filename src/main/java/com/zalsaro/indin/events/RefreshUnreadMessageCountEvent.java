/*
 * Event carrying a sender id and a count, both set through setters after construction.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class RefreshUnreadMessageCountEvent extends BaseEvent {

    public String mSendUserId;

    public int count;

    /**
     * Starts at 0 and has no getter or setter, so only direct field access reads or changes it.
     */
    public int type = 0;

    public RefreshUnreadMessageCountEvent(@NonNull String msg) {
        super(msg);
    }

    public String getSendUserId() {
        return mSendUserId;
    }

    public void setSendUserId(String sendUserId) {
        mSendUserId = sendUserId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
