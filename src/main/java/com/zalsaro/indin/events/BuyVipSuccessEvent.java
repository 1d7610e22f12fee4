package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Holds no fields of its own; the class itself is the signal.
 */
public class BuyVipSuccessEvent extends BaseEvent {
    public BuyVipSuccessEvent(@j0 String msg) {
        super(msg);
    }
}
