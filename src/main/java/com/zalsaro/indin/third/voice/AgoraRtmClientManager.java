package com.zalsaro.indin.third.voice;

import android.content.Context;

/**
 * The call-signalling client (Agora RTM): logged in with the RTM token and the call account.
 */
public class AgoraRtmClientManager {
    private static final AgoraRtmClientManager INSTANCE = new AgoraRtmClientManager();

    private Context context;
    private String account;

    public static AgoraRtmClientManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loginRtmClient(String token, String account) {
        this.account = account;
    }
}
