package com.zalsaro.indin.datamodel.entity;

/**
 * An order's state: stat 1 is paid, 0 waiting, 2 failed.
 */
public class OrderStateBean extends BaseBean {
    public int stat;

    public int getStat() {
        return stat;
    }
}
