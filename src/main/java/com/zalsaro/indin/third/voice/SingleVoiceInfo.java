/*
 * Holds one call's two accounts, its channel and two int codes as a plain bean that can be
 * serialized whole. The enums only map names to those codes, and the fields keep the ints, so a
 * caller stores, for example, Derection.CALL_IN.getValue(), which is 2.
 */
package com.zalsaro.indin.third.voice;

import java.io.Serializable;

/**
 * One voice call: the caller's and callee's call accounts, the channel, who called and the kind of
 * call.
 */
public class SingleVoiceInfo implements Serializable {

    public enum Type {
        VOICE(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Derection {
        CALL_OUT(1), CALL_IN(2);

        private final int value;

        Derection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String activeCallAccount;
    private String calledAccount;
    private String channelID;
    /**
     * Holds a Derection code: 1 for CALL_OUT, 2 for CALL_IN. A bean whose direction was never set
     * holds 0, which matches neither.
     */
    private int direction;
    /**
     * Holds a Type code, where VOICE is the only kind and is 1. It is 0 until set.
     */
    private int talKType;

    public String getActiveCallAccount() {
        return activeCallAccount;
    }

    public void setActiveCallAccount(String activeCallAccount) {
        this.activeCallAccount = activeCallAccount;
    }

    public String getCalledAccount() {
        return calledAccount;
    }

    public void setCalledAccount(String calledAccount) {
        this.calledAccount = calledAccount;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getTalKType() {
        return talKType;
    }

    public void setTalKType(int talKType) {
        this.talKType = talKType;
    }
}
