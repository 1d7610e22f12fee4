package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Holds only the base message; receivers tell it apart by class.
 */
public class BindPhoneEvent extends BaseEvent {

    public BindPhoneEvent(@j0 String msg) {
        super(msg);
    }
}
