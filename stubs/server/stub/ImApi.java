// Part of the stub backend (see StubServer): the IM server. connect resolves an IM token to its user;
// a sent message is kept for its receiver (with a sent picture or recording as a file), and each
// client polls for the messages to its user after the last one it has.
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

public final class ImApi {

    private ImApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("im/connect", call -> new JSONObject().put("user_id", String.valueOf(imUser(store, call).id)));

        server.api("im/send", call -> {
            Store.User me = imUser(store, call);
            JSONObject content = new JSONObject(call.param("content", "{}"));
            String file = call.param("file");
            if (file != null && !file.isEmpty()) {
                String path = "im/file/" + me.id + "-" + System.nanoTime();
                store.putFile(path, Base64.getDecoder().decode(file));
                content.put("uri", server.baseUrl() + path);
            }
            String target = call.param("target_id");
            JSONObject message = post(store, call.param("type", "PRIVATE"), me, target, target, content);
            return new JSONObject().put("id", message.getLong("id")).put("time", message.getLong("time"));
        });

        server.api("im/poll", call -> {
            String me = String.valueOf(imUser(store, call).id);
            long after = Long.parseLong(call.param("after", "0"));
            JSONArray found = new JSONArray();
            synchronized (store.imMessages) {
                for (JSONObject message : store.imMessages) {
                    if (message.getLong("id") > after && me.equals(message.getString("to"))) {
                        found.put(message);
                    }
                }
            }
            return new JSONObject().put("messages", found);
        });
    }

    /**
     * Keeps a message from sender for the user "to": a private message's target is that user, a chat
     * room message's target is the room.
     */
    public static JSONObject post(Store store, String type, Store.User sender, String target, String to, JSONObject content)
            throws JSONException {
        synchronized (store.imMessages) {
            JSONObject message = new JSONObject().put("id", store.imMessages.size() + 1).put("type", type)
                    .put("sender", String.valueOf(sender.id)).put("sender_name", sender.nickname)
                    .put("sender_avatar", sender.avatar).put("target", target).put("to", to)
                    .put("content", content).put("time", System.currentTimeMillis());
            store.imMessages.add(message);
            return message;
        }
    }

    private static Store.User imUser(Store store, StubServer.Call call) throws StubServer.Failure {
        for (Store.User user : store.users.values()) {
            if (user.imToken.equals(call.param("token"))) {
                return user;
            }
        }
        throw new StubServer.Failure(AppApi.TOKEN_ERROR, "IM token invalid");
    }
}
