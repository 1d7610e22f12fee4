/*
 * Carries one RTM token string from a server response, and it is null until set.
 */
package com.zalsaro.indin.datamodel.entity;

public class RtmTokenBean extends BaseBean {
    public String rtmToken;

    public String getRtmToken() {
        return rtmToken;
    }
}
