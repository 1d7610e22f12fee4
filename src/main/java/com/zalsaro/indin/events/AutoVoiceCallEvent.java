package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.CallUserInfo;

import h.b.j0;

/**
 * callUserInfo stays null until setCallUserInfo is called, so subscribers should check it.
 */
public class AutoVoiceCallEvent extends BaseEvent {
    public CallUserInfo callUserInfo;

    public AutoVoiceCallEvent(@j0 String msg) {
        super(msg);
    }

    public CallUserInfo getCallUserInfo() {
        return callUserInfo;
    }

    public void setCallUserInfo(CallUserInfo callUserInfo) {
        this.callUserInfo = callUserInfo;
    }
}
