package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Only the base message travels with it; receivers select it by class.
 */
public class GiftEvent extends BaseEvent {
    public GiftEvent(@j0 String msg) {
        super(msg);
    }
}
