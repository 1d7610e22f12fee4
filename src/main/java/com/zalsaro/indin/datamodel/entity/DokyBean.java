package com.zalsaro.indin.datamodel.entity;

/**
 * A created order: its number and, for a channel paid on the web, the page that takes payment.
 */
public class DokyBean extends BaseBean {
    public String outTradeNo;
    public String payUrl;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
