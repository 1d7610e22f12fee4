package com.zalsaro.indin.events;

import h.b.j0;

/**
 * Only the base message travels with it; receivers select it by class.
 */
public class UserInfoChangeEvent extends BaseEvent {
    public UserInfoChangeEvent(@j0 String msg) {
        super(msg);
    }
}
