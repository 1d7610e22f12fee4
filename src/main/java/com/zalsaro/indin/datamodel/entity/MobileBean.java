package com.zalsaro.indin.datamodel.entity;

/**
 * The phone number bound to the account; empty when none is.
 */
public class MobileBean extends BaseBean {
    public String phone;

    public String getPhone() {
        return phone;
    }
}
