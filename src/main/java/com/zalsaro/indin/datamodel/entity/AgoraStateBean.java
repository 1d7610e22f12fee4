package com.zalsaro.indin.datamodel.entity;

/**
 * The server's call state after a report (1 and 5 mean the balance changed).
 */
public class AgoraStateBean extends BaseBean {
    public int agora_state;

    public int getAgora_state() {
        return agora_state;
    }
}
