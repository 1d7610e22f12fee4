/*
 * Event carrying payment details: an order number, a data change type and an integer pay type. All
 * three are filled through setters after construction with only the message.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

public class PayNotificationEvent extends BaseEvent {

    /**
     * Null until setOrderNo is called, as is dataChangeType until its own setter runs.
     */
    public String orderNo;

    public String dataChangeType;

    /**
     * Primitive int, so it reads 0 when setPayType was never called.
     */
    public int payType;

    public PayNotificationEvent(@NonNull String msg) {
        super(msg);
    }

    public String getDataChangeType() {
        return dataChangeType;
    }

    public void setDataChangeType(String dataChangeType) {
        this.dataChangeType = dataChangeType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
