package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * A private photo or video of a user: its address, type, price and whether it is unlocked.
 */
public class SecretBean implements Serializable {
    public String url;
    public int type;
    public String price;
    public int isUnlock;
}
