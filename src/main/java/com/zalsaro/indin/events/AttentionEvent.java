package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Carries only the message given to BaseEvent; subscribers match it by class.
 */
public class AttentionEvent extends BaseEvent {
    public AttentionEvent(@j0 String msg) {
        super(msg);
    }
}
