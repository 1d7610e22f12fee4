package com.zalsaro.indin.datamodel.entity;

/**
 * A dLocal order: its number and the page that takes payment.
 */
public class PerMaxBean extends BaseBean {
    public String out_trade_no;
    public String pay_url;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_url() {
        return pay_url;
    }
}
