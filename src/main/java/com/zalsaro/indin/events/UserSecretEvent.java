/*
 * Event carrying one SecretBean, which stays null until setSecretBean runs or the public field is
 * assigned.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.SecretBean;

import androidx.annotation.NonNull;

public class UserSecretEvent extends BaseEvent {
    public SecretBean secretBean;

    public UserSecretEvent(@NonNull String msg) {
        super(msg);
    }

    public SecretBean getSecretBean() {
        return secretBean;
    }

    public void setSecretBean(SecretBean secretBean) {
        this.secretBean = secretBean;
    }
}
