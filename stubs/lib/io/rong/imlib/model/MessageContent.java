// Replacement for RongCloud IMLib's io.rong.imlib.model.MessageContent (the IM SDK cannot run on
// this JVM): the base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
