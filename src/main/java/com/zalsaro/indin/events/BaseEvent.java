package com.zalsaro.indin.events;

/**
 * An event posted on the RxBus; msg names its sender.
 */
public class BaseEvent {
    public String msg;

    public BaseEvent(String msg) {
        this.msg = msg;
    }
}
