package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Only the base message travels with it; receivers select it by class.
 */
public class RefreshedMoneyEvent extends BaseEvent {
    public RefreshedMoneyEvent(@j0 String msg) {
        super(msg);
    }
}
