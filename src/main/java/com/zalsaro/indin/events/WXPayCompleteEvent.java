package com.zalsaro.indin.events;

import h.b.j0;

/**
 * isSuccess is false unless setSuccess(true) is called.
 */
public class WXPayCompleteEvent extends BaseEvent {

    public boolean isSuccess;

    public WXPayCompleteEvent(@j0 String msg) {
        super(msg);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
