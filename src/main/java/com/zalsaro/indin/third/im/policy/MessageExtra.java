package com.zalsaro.indin.third.im.policy;

/**
 * The policy data of a message's extra: its type (e.g. "handwrite_relationship").
 */
public class MessageExtra {
    public String type;
}
