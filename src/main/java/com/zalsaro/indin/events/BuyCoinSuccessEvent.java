package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Holds no fields of its own; the class itself is the signal.
 */
public class BuyCoinSuccessEvent extends BaseEvent {
    public BuyCoinSuccessEvent(@j0 String msg) {
        super(msg);
    }
}
