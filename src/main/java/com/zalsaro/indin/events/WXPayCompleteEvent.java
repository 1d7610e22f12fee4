/*
 * Event reporting through a boolean flag whether a payment finished successfully.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class WXPayCompleteEvent extends BaseEvent {

    /**
     * Defaults to false, so an event never passed to setSuccess reads as a failure.
     */
    public boolean isSuccess;

    public WXPayCompleteEvent(@NonNull String msg) {
        super(msg);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
