// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM; see RtmClient.
package io.agora.rtm;

/** An invitation this client sends: to whom, for which channel, with what content. */
public class LocalInvitation {
    private final String calleeId;
    private String channelId;
    private String content;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
