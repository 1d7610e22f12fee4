/*
 * Holds one payment option's channel key, display name, icon URL, pay type and way to pay, and its
 * static helpers sort channel keys into families by prefix. Each helper first needs
 * StringUtils.isNotEmpty to pass and then matches a case-sensitive prefix.
 */
package com.zalsaro.indin.module.pay;

import com.zalsaro.indin.utils.StringUtils;

/**
 * 支付渠道
 */
public class PayChannel {

    public String name;
    /**
     * 支付大渠道
     */
    public String channel;

    public String iconUrl;

    public Integer payType;

    public Integer wayToPay;

    /**
     * The arguments take channel first and name second, which is not the order the fields are
     * declared in.
     */
    public PayChannel(String channel, String name, String iconUrl, Integer payType, Integer wayToPay) {
        this.channel = channel;
        this.name = name;
        this.iconUrl = iconUrl;
        this.payType = payType;
        this.wayToPay = wayToPay;
    }

    /**
     * 是否是CODA支付
     *
     * @param channel
     * @return
     */
    public static boolean isCoda(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("coda_");
    }

    /**
     * 是否是paytm代理支付
     *
     * @param channel
     * @return
     */
    public static boolean isPaytmAgent(String channel) {
        // The prefix has no trailing underscore, so any key that starts with "paytm_agent"
        // matches, including "paytm_agent2".
        return StringUtils.isNotEmpty(channel) && channel.startsWith("paytm_agent");
    }

    public static boolean isDoky(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("doky_");
    }

    public static boolean isDlocal(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("dlocal_");
    }

    public static boolean isBMartPay(String channel) {
        // This matches only the exact mixed-case prefix "paytm_BMartPay" and does not overlap with
        // the paytm_agent check.
        return StringUtils.isNotEmpty(channel) && channel.startsWith("paytm_BMartPay");
    }

    public static boolean isGoogle(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("google_");
    }

    public static boolean isPayermax(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("payermax_");
    }
}
