/*
 * Marker event with no payload; only its message string reaches BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class UserInfoChangeEvent extends BaseEvent {
    public UserInfoChangeEvent(@NonNull String msg) {
        super(msg);
    }
}
