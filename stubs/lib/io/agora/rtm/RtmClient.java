// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM: a client logs
// in with its RTM token under its account and relays call invitations and peer messages through
// the app's server (the address the system property indin.server sets, as for the app), polling it
// for what other clients sent to this one. Callbacks come on the client's own threads.
package io.agora.rtm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RtmClient {
    private static final String SERVER_PROPERTY = "indin.server";
    private static final String DEFAULT_SERVER = "https://server.example:8086/";

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private volatile String token;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no app ID and cannot throw, unlike the SDK's createInstance(context, appId, listener),
     * which is declared to throw when the client cannot be created.
     */
    public static RtmClient createInstance(Context context, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /** Logs in (replacing an earlier login) and starts receiving. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        new Thread(() -> {
            JSONObject answer = post("rtm/login", "token", token, "user_id", userId);
            if (answer.optInt("code", -1) != 0) {
                fail(callback, answer);
                return;
            }
            // a login again with the same token keeps the one receiver that polls for it
            if (!token.equals(this.token)) {
                this.token = token;
                Thread poller = new Thread(() -> poll(token), "rtm-poll");
                poller.setDaemon(true);
                poller.start();
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        }, "rtm-login").start();
    }

    public void logout(ResultCallback<Void> callback) {
        String current = token;
        token = null;
        new Thread(() -> {
            post("rtm/logout", "token", current);
            if (callback != null) {
                callback.onSuccess(null);
            }
        }, "rtm-logout").start();
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        send("message", peerId, null, message.getText(), callback, null);
    }

    interface Failure {
        void on(ErrorInfo error);
    }

    void send(String kind, String to, String channel, String content, ResultCallback<Void> callback, Failure failure) {
        String current = token;
        new Thread(() -> {
            JSONObject answer = current == null
                    ? new JSONObject(java.util.Map.of("code", RtmCallManager.LOCAL_INVITATION_ERR_NOT_LOGGEDIN, "msg", "not logged in"))
                    : post("rtm/send", "token", current, "kind", kind, "to", to, "channel", channel, "content", content);
            if (answer.optInt("code", -1) == 0) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                return;
            }
            ErrorInfo error = new ErrorInfo(answer.optInt("code", -1), answer.optString("msg"));
            if (failure != null) {
                failure.on(error);
            }
            if (callback != null) {
                callback.onFailure(error);
            }
        }, "rtm-send").start();
    }

    private void poll(String session) {
        while (session.equals(token)) {
            JSONObject answer = post("rtm/poll", "token", session);
            JSONArray events = answer.optJSONArray("events");
            if (events == null) {
                sleep();
                continue;
            }
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                String kind = event.optString("kind");
                String from = event.optString("from");
                String content = event.optString("content", null);
                if ("message".equals(kind)) {
                    if (listener != null) {
                        listener.onMessageReceived(new RtmMessage(content), from);
                    }
                } else {
                    callManager.dispatch(kind, from, event.optString("channel", null), content);
                }
            }
        }
    }

    private static void fail(ResultCallback<Void> callback, JSONObject answer) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(answer.optInt("code", -1), answer.optString("msg")));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /** A form POST to the server; a failed request answers code -1. */
    private static JSONObject post(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                            .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
                }
            }
            URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject(java.util.Map.of("code", -1, "msg", String.valueOf(e)));
        }
    }
}
