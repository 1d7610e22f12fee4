package com.zalsaro.indin.configs;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.SpUtils;

/**
 * Chatting with stamps: whether it is on, what one message costs, and whether the stamp entrance
 * shows.
 */
public class StampToChatUtil {
    public static final String KEY_USE_STAMP_CHAT = "useStampChat";
    public static final String KEY_STAMP_UNIT_PRICE = "stampUnitPrice";
    public static final String KEY_STAMP_ENTER = "stampEnter";

    public static void setUseStampChat(int use) {
        SpUtils.putInt(App.context, KEY_USE_STAMP_CHAT, use);
    }

    public static void setStampUnitPrice(int price) {
        SpUtils.putInt(App.context, KEY_STAMP_UNIT_PRICE, price);
    }

    public static void setStampEnter(int enter) {
        SpUtils.putInt(App.context, KEY_STAMP_ENTER, enter);
    }

    public static int getStampEnter() {
        return SpUtils.getInt(App.context, KEY_STAMP_ENTER, 0);
    }
}
