/*
 * Marker event carrying only a message string, which is passed up to BaseEvent.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class AttentionEvent extends BaseEvent {
    public AttentionEvent(@NonNull String msg) {
        super(msg);
    }
}
