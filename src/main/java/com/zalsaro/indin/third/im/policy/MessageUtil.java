package com.zalsaro.indin.third.im.policy;

import io.rong.imlib.model.Message;

/**
 * Reads the policy data a message carries in its extra.
 */
public class MessageUtil {

    public static String getMessageExtra(Message message) {
        return message.getContent() == null ? null : message.getContent().getExtra();
    }
}
