/*
 * Marker event with no payload; only its message string reaches BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class GiftEvent extends BaseEvent {
    public GiftEvent(@NonNull String msg) {
        super(msg);
    }
}
