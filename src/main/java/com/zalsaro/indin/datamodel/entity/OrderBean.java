/*
 * Holds only the order number, which is read through its getter.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * A created VIP order.
 */
public class OrderBean extends BaseBean {
    public String out_trade_no;

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
