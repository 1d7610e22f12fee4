package com.zalsaro.indin.configs;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** The extra that marks a message as sent within the free-chat quota: {"type": type}. */
    public static String createFreeToChatJson(String type) {
        try {
            return new JSONObject().put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
