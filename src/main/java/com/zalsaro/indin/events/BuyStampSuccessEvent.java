package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Holds no fields of its own; the class itself is the signal.
 */
public class BuyStampSuccessEvent extends BaseEvent {
    public BuyStampSuccessEvent(@j0 String msg) {
        super(msg);
    }
}
