package com.zalsaro.indin.datamodel.entity;

import com.zalsaro.indin.module.pay.PayChannel;

import java.util.List;

/**
 * The pay screens' offer: coin and stamp products and the channels that take payment.
 */
public class ShareBean extends BaseBean {
    public List<ProductBean> coins;
    public List<ProductBean> stamps;
    public List<PayChannel> channels;

    public List<ProductBean> getCoins() {
        return coins;
    }

    public List<ProductBean> getStamps() {
        return stamps;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }
}
