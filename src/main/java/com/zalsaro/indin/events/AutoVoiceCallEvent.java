/*
 * Event that carries a CallUserInfo alongside its message; the info is not a constructor argument
 * and is filled in afterwards.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.CallUserInfo;

import androidx.annotation.NonNull;

public class AutoVoiceCallEvent extends BaseEvent {
    /**
     * Null until setCallUserInfo runs or this public field is assigned directly.
     */
    public CallUserInfo callUserInfo;

    public AutoVoiceCallEvent(@NonNull String msg) {
        super(msg);
    }

    public CallUserInfo getCallUserInfo() {
        return callUserInfo;
    }

    public void setCallUserInfo(CallUserInfo callUserInfo) {
        this.callUserInfo = callUserInfo;
    }
}
