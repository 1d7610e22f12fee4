// Replacement for RongCloud IMKit's io.rong.imkit.RongIM (the IM SDK cannot run on this JVM): the
// client's entry point. connect signs in at the IM server (the backend's im/* paths under the system
// property indin.server) with an IM token; each user's conversations and messages are kept in memory;
// a sent message goes to the server, and the server is polled for messages to this user, which are
// stored, counted as unread until their conversation is read, and handed to the receive listener.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final long POLL_MILLIS = 300;
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-network");
        thread.setDaemon(true);
        return thread;
    });
    private static Context context;
    private static RongIMClient.OnReceiveMessageListener receiveListener;

    /**
     * Messages, unread counts and titles live only in this map, so they are gone when the process
     * ends, unlike the SDK, which keeps message history in a local database.
     */
    private final Map<String, Box> boxes = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private OnSendMessageListener sendListener;
    private UserInfo currentUserInfo;
    private String token;
    private String userId;
    /** Raised by each connect and disconnect; a poller or answer of an older one is dropped. */
    private volatile int generation;

    /** What one user has: messages oldest first, unread counts and titles by conversation. */
    private static final class Box {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
        final Map<String, String> titles = new HashMap<>();
        long lastId;
    }

    /** Sees each message before it is sent (null cancels it) and after the server answered. */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        /** code is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    private interface Answer {
        void on(JSONObject reply) throws JSONException;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Signs in; the IM user id is the token's owner. Messages to that user are then received. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.disconnect();
        int connecting = INSTANCE.generation;
        INSTANCE.request("im/connect", form("token", token), RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR, reply -> {
            if (connecting != INSTANCE.generation) {
                return;
            }
            INSTANCE.token = token;
            INSTANCE.userId = reply.getString("user_id");
            INSTANCE.poll(connecting, INSTANCE.box().lastId);
            callback.onSuccess(INSTANCE.userId);
        }, callback::onError);
    }

    public void disconnect() {
        generation++;
        token = null;
    }

    public void logout() {
        disconnect();
        userId = null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    /** Runs on every change of the stored messages (used by this replacement's views). */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Opens the app's conversation screen: the activity that views rong://PACKAGE/conversation/TYPE. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Box box = box();
        if (box != null && title != null) {
            box.titles.put(key(type, targetId), title);
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.ROOT)).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Stores the message in its conversation and sends it; sending it again resends it. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message sending = sendListener == null ? message : sendListener.onSend(message);
        Box box = box();
        if (sending == null) {
            return;
        } else if (box == null) {
            sending.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(sending, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        sending.setSenderUserId(userId);
        sending.setMessageDirection(Message.MessageDirection.SEND);
        sending.setSentStatus(Message.SentStatus.SENDING);
        if (!box.messages.contains(sending)) {
            box.messages.add(sending);
        }
        changed();
        if (callback != null) {
            callback.onAttached(sending);
        }
        // pushContent and pushData are never sent to the server here, unlike the SDK, which uses
        // them for the push notification shown to a recipient who is offline.
        Map<String, String> form = form("token", token, "type", sending.getConversationType().name(),
                "target_id", sending.getTargetId());
        request("im/send", form, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL, reply -> sent(sending, null, callback),
                code -> sent(sending, code, callback), sending.getContent());
    }

    /** Stores a message that is not sent; it is this user's own when senderUserId is. */
    @Deprecated
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        boolean own = senderUserId == null || senderUserId.equals(userId);
        message.setSenderUserId(own ? userId : senderUserId);
        message.setMessageDirection(own ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(own ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        Box box = box();
        if (box != null) {
            box.messages.add(message);
            changed();
        }
        return message;
    }

    /** The conversations, the latest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        Box box = box();
        for (Message message : box == null ? Collections.<Message>emptyList() : box.messages) {
            String key = key(message.getConversationType(), message.getTargetId());
            String title = box.titles.get(key);
            Conversation conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(),
                    title == null ? message.getTargetId() : title);
            conversation.setLatestMessage(message.getContent());
            conversation.setSentTime(message.getSentTime());
            conversation.setUnreadMessageCount(unread(box, key));
            byKey.remove(key);
            byKey.put(key, conversation);
        }
        List<Conversation> list = new ArrayList<>(byKey.values());
        Collections.reverse(list);
        callback.onSuccess(list);
    }

    /** The latest count messages of a conversation, the newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        Box box = box();
        for (int i = box == null ? -1 : box.messages.size() - 1; i >= 0 && found.size() < count; i--) {
            Message message = box.messages.get(i);
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                found.add(message);
            }
        }
        callback.onSuccess(found);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        int total = 0;
        Box box = box();
        for (Integer count : box == null ? Collections.<Integer>emptyList() : box.unread.values()) {
            total += count;
        }
        callback.onSuccess(total);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        Box box = box();
        boolean had = box != null && box.unread.remove(key(type, targetId)) != null;
        if (callback != null) {
            callback.onSuccess(had);
        }
    }

    private void sent(Message message, RongIMClient.ErrorCode code, IRongCallback.ISendMessageCallback callback) {
        message.setSentStatus(code == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        changed();
        if (sendListener != null) {
            // Every failure reaches onSent as UNKNOWN here, whatever code the request failed with,
            // unlike the SDK, whose SentMessageErrorCode names distinct causes.
            sendListener.onSent(message, code == null ? null : SentMessageErrorCode.UNKNOWN);
        }
        if (callback != null && code == null) {
            callback.onSuccess(message);
        } else if (callback != null) {
            callback.onError(message, code);
        }
    }

    private Box box() {
        if (userId == null) {
            return null;
        }
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static int unread(Box box, String key) {
        Integer count = box.unread.get(key);
        return count == null ? 0 : count;
    }

    /** Observers (views) hear of a change on the main thread, whichever thread made it. */
    private void changed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::changed);
            return;
        }
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    /** Asks the server for messages to this user after the last one seen, until disconnected. */
    private void poll(int polling, long seen) {
        Map<String, String> form = form("token", token);
        Thread poller = new Thread(() -> {
            long after = seen;
            while (polling == generation) {
                try {
                    form.put("after", String.valueOf(after));
                    JSONArray messages = post("im/poll", form).getJSONArray("messages");
                    if (messages.length() > 0) {
                        after = messages.getJSONObject(messages.length() - 1).getLong("id");
                        new Handler(Looper.getMainLooper()).post(() -> receive(polling, messages));
                    }
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void receive(int polling, JSONArray messages) {
        Box box = box();
        if (polling != generation || box == null) {
            return;
        }
        List<Message> received = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject json = messages.optJSONObject(i);
            if (json.optLong("id") <= box.lastId) {
                continue;
            }
            box.lastId = json.optLong("id");
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(json.optString("type"));
            String sender = json.optString("sender");
            MessageContent content = decode(json.optJSONObject("content"));
            content.setUserInfo(new UserInfo(sender, json.optString("sender_name"), Uri.parse(json.optString("sender_avatar"))));
            Message message = Message.obtain(type == Conversation.ConversationType.PRIVATE ? sender : json.optString("target"), type, content);
            message.setSenderUserId(sender);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            message.setSentTime(json.optLong("time"));
            // Only private messages are stored and counted as unread in this stub; a received
            // message of another conversation type still reaches the receive listener but never
            // appears in the conversation list or history, unlike the SDK, which stores group
            // messages too.
            if (type == Conversation.ConversationType.PRIVATE) {
                String key = key(type, sender);
                box.messages.add(message);
                box.unread.put(key, unread(box, key) + 1);
                box.titles.put(key, json.optString("sender_name"));
            }
            received.add(message);
        }
        changed();
        for (int i = 0; i < received.size(); i++) {
            if (receiveListener != null) {
                receiveListener.onReceived(received.get(i), received.size() - 1 - i);
            }
        }
    }

    /** Posts the form on the network thread (with content and its media file, if any); answers on the main thread. */
    private void request(String path, Map<String, String> form, RongIMClient.ErrorCode refused, Answer answer,
                         Consumer<RongIMClient.ErrorCode> failed, MessageContent... content) {
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            RongIMClient.ErrorCode code = RongIMClient.ErrorCode.RC_NET_UNAVAILABLE;
            try {
                if (content.length > 0) {
                    form.put("content", encode(content[0]));
                    form.put("file", upload(content[0]));
                }
                JSONObject reply = post(path, form);
                code = refused;
                if (reply.optInt("code", -1) == 0) {
                    main.post(() -> {
                        try {
                            answer.on(reply);
                        } catch (JSONException e) {
                            failed.accept(refused);
                        }
                    });
                    return;
                }
            } catch (IOException | JSONException e) {
                // reported below
            }
            RongIMClient.ErrorCode error = code;
            main.post(() -> failed.accept(error));
        });
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private static JSONObject post(String path, Map<String, String> form) throws IOException, JSONException {
        String server = System.getProperty("indin.server");
        if (server == null) {
            throw new IOException("no IM server");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String encode(MessageContent content) throws JSONException {
        JSONObject json = new JSONObject().put("extra", content.getExtra());
        if (content instanceof ImageMessage) {
            json.put("kind", "image").put("uri", String.valueOf(((ImageMessage) content).getLocalUri()));
        } else if (content instanceof VoiceMessage) {
            json.put("kind", "voice").put("uri", String.valueOf(((VoiceMessage) content).getUri()))
                    .put("duration", ((VoiceMessage) content).getDuration());
        } else if (content instanceof TextMessage) {
            json.put("kind", "text").put("content", ((TextMessage) content).getContent());
        }
        return json.toString();
    }

    private static MessageContent decode(JSONObject json) {
        Uri uri = Uri.parse(json.optString("uri"));
        String kind = json.optString("kind");
        MessageContent content = "image".equals(kind) ? ImageMessage.obtain(uri, uri)
                : "voice".equals(kind) ? VoiceMessage.obtain(uri, json.optInt("duration"))
                : TextMessage.obtain(json.optString("content"));
        content.setExtra(json.optString("extra", null));
        return content;
    }

    /** The picture or recording of content, Base64, or null when it has none that can be read. */
    private static String upload(MessageContent content) {
        Uri uri = content instanceof ImageMessage ? ((ImageMessage) content).getLocalUri()
                : content instanceof VoiceMessage ? ((VoiceMessage) content).getUri() : null;
        if (uri == null || context == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
