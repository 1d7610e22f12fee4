package com.zalsaro.indin.utils;

import android.text.TextUtils;

import java.util.List;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** Adds to topics each word that follows a separator in content ("#sun #sea" gives sun, sea), once each. */
    public static void splitTopcList(List<String> topics, String content, String separator) {
        String[] parts = content.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 1; i < parts.length; i++) {
            String topic = parts[i].split("\\s", 2)[0];
            if (!topic.isEmpty() && !topics.contains(topic)) {
                topics.add(topic);
            }
        }
    }
}
