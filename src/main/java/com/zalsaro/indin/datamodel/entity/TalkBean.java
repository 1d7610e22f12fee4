package com.zalsaro.indin.datamodel.entity;

/**
 * The answer to a call request: agora_operation 1 lets the call go ahead on the channel between
 * the two accounts; any other value refuses it with msg.
 */
public class TalkBean extends BaseBean {
    public int agora_operation;
    public String agora_user_account;
    public String agora_person_account;
    public String agora_channel;

    public int getAgora_operation() {
        return agora_operation;
    }

    public String getAgora_user_account() {
        return agora_user_account;
    }

    public String getAgora_person_account() {
        return agora_person_account;
    }

    public String getAgora_channel() {
        return agora_channel;
    }
}
