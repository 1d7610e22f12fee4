package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Only the base message travels with it; receivers select it by class.
 */
public class LocationSuccessEvent extends BaseEvent {
    public LocationSuccessEvent(@j0 String msg) {
        super(msg);
    }
}
