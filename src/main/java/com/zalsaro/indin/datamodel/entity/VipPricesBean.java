package com.zalsaro.indin.datamodel.entity;

import com.zalsaro.indin.module.pay.PayChannel;

import java.util.List;

/**
 * The VIP offers (amount = days) and the channels that take payment.
 */
public class VipPricesBean extends BaseBean {
    public List<ProductBean> prices;
    public List<PayChannel> channels;

    public List<ProductBean> getPrices() {
        return prices;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }
}
