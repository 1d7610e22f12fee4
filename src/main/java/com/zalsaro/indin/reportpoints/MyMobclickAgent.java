/*
 * Sends three fixed analytics events through MobclickAgent, each logged against App.context rather
 * than a caller's Context.
 */
package com.zalsaro.indin.reportpoints;

import com.umeng.analytics.MobclickAgent;
import com.zalsaro.indin.basic.App;

/**
 * The app's analytics events.
 */
public class MyMobclickAgent {
    /**
     * Each value is sent as the event id, so changing a value changes the event recorded.
     */
    public static final String EVENT_ENTER_MAILBOX = "enter_mailbox";
    public static final String EVENT_FLOAT_WINDOW_CLICK = "float_window_click";
    public static final String EVENT_MINE_TO_MY_STAMP = "mine_to_my_stamp";

    public static void onEventEnterMailBox() {
        MobclickAgent.onEvent(App.context, EVENT_ENTER_MAILBOX);
    }

    public static void onEventFloatWindowClick() {
        MobclickAgent.onEvent(App.context, EVENT_FLOAT_WINDOW_CLICK);
    }

    public static void onEventMineToMyStamp() {
        MobclickAgent.onEvent(App.context, EVENT_MINE_TO_MY_STAMP);
    }
}
