// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM; see RtmClient.
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
