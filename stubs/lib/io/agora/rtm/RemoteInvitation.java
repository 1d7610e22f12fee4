// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM; see RtmClient.
package io.agora.rtm;

/** An invitation another client sent to this one. */
public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;
    private String response;

    RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
