package com.zalsaro.indin.datamodel.entity;

/**
 * The user's balances: coins (fcoin) and stamps.
 */
public class MoneyBean extends BaseBean {
    public double fcoin;
    public double stamp;

    public double getFcoin() {
        return fcoin;
    }

    public double getStamp() {
        return stamp;
    }
}
