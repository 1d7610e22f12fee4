// Stand-in for Agora's voice and video SDK (io.agora.rtc.IRtcEngineEventHandler): the engine's
// callbacks about joins and leaves; see RtcEngine.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
