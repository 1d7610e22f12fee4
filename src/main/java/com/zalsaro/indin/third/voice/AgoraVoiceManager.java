package com.zalsaro.indin.third.voice;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The media side of a call (Agora RTC): joins and leaves the call's channel; events go to the handler. */
public class AgoraVoiceManager {
    private final RtcEngine engine;

    public AgoraVoiceManager(Context context, IRtcEngineEventHandler handler) {
        engine = RtcEngine.create(context, handler);
    }

    public void joinChannel(String channelId) {
        engine.joinChannel(null, channelId, null, 0);
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }
}
