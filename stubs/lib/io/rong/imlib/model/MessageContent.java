// Replacement for RongCloud IMLib's io.rong.imlib.model.MessageContent (the IM SDK cannot run on
// this JVM): the base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;
    private UserInfo userInfo;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The sender as the server told it, on a received message. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
