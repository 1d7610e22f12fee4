package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.SecretBean;

import h.b.j0;

/**
 * secretBean is null until setSecretBean is called.
 */
public class UserSecretEvent extends BaseEvent {
    public SecretBean secretBean;

    public UserSecretEvent(@j0 String msg) {
        super(msg);
    }

    public SecretBean getSecretBean() {
        return secretBean;
    }

    public void setSecretBean(SecretBean secretBean) {
        this.secretBean = secretBean;
    }
}
