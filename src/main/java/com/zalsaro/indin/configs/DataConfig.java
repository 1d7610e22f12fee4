/*
 * Holds a lazily built lookup from date-type codes to drawable icons, and stores the greeting VIP
 * prompt text through SpUtils.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.SpUtils;

import java.util.HashMap;

public class DataConfig {

    public static final String KEY_HELLO_VIP_TEXT = "helloVipText";

    public static HashMap<Integer, Integer> dateTypeMap = null;
    public static HashMap<Integer, Integer> dateTypeVideo = null;

    /**
     * Builds the map on the first call and returns that same map afterwards. Codes run from 0 to
     * 17 with 12 absent, so get(12), or any code outside that range, returns null.
     */
    public static HashMap<Integer, Integer> getDateType() {

        if (dateTypeMap == null) {
            dateTypeMap = new HashMap<>();
            dateTypeMap.put(0, R.drawable.icon_custom);
            dateTypeMap.put(1, R.drawable.icon_dining);
            dateTypeMap.put(2, R.drawable.icon_movie);
            dateTypeMap.put(3, R.drawable.icon_ktv);
            dateTypeMap.put(4, R.drawable.icon_sport);
            dateTypeMap.put(5, R.drawable.icon_game);
            dateTypeMap.put(6, R.drawable.icon_bar);
            dateTypeMap.put(7, R.drawable.icon_travel);
            dateTypeMap.put(8, R.drawable.icon_savor);
            dateTypeMap.put(9, R.drawable.icon_show);
            dateTypeMap.put(10, R.drawable.icon_study);
            dateTypeMap.put(11, R.drawable.icon_skill);
            dateTypeMap.put(13, R.drawable.icon_shopping);
            dateTypeMap.put(14, R.drawable.icon_play);
            dateTypeMap.put(15, R.drawable.icon_holiday);
            dateTypeMap.put(16, R.drawable.icon_beauty_health);
            dateTypeMap.put(17, R.drawable.icon_adventure);

        }

        return dateTypeMap;
    }

    public static String getHelloVipText() {
        // Returns the saved text, or the conversation VIP intercept string resource when nothing
        // has been saved yet.
        return SpUtils.getString(App.context, KEY_HELLO_VIP_TEXT, App.context.getString(R.string.conversation_btn_vip_Intercept));
    }

    public static void setHelloVipText(String text) {
        // Called from setConfigData when the server sends a hello config.
        SpUtils.putString(App.context, KEY_HELLO_VIP_TEXT, text);
    }
}
