// Part of the stub backend (see StubServer): the calls' endpoints. The signalling relay of the
// Agora RTM replacement (stubs/lib/io/agora/rtm): a client logs in with its RTM token under its
// call account (the user's id), sends invitations, answers and peer messages to another account,
// and polls what was sent to it. Also refused video greetings and the guide video's VIP answer.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class CallsApi {
    /** The RTM replacement's LOCAL_INVITATION_ERR_PEER_OFFLINE. */
    static final int PEER_OFFLINE = 1;
    static final long POLL_WAIT_MS = 1000;

    private CallsApi() {
    }

    /** The user whose RTM token (see agora/rtmToken) the call carries. */
    private static Store.User rtmUser(Store store, StubServer.Call call) throws StubServer.Failure {
        String token = call.param("token", "");
        Store.User user = token.startsWith("rtm-") ? store.userBySession(token.substring(4)) : null;
        if (user == null) {
            throw new StubServer.Failure(Store.SESSION_INVALID, "invalid rtm token");
        }
        return user;
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("rtm/login", call -> {
            String account = String.valueOf(rtmUser(store, call).id);
            if (!account.equals(call.param("user_id"))) {
                throw new StubServer.Failure(Store.SESSION_INVALID, "the token is not for this account");
            }
            store.rtmInboxes.putIfAbsent(account, new LinkedBlockingQueue<>());
            return null;
        });

        server.api("rtm/logout", call -> {
            store.rtmInboxes.remove(String.valueOf(rtmUser(store, call).id));
            return null;
        });

        // an invitation is received by the peer once it is in the peer's inbox
        server.api("rtm/send", call -> {
            String from = String.valueOf(rtmUser(store, call).id);
            String to = call.param("to", "");
            BlockingQueue<JSONObject> inbox = store.rtmInboxes.get(to);
            if (inbox == null) {
                throw new StubServer.Failure(PEER_OFFLINE, "peer offline");
            }
            String kind = call.param("kind", "");
            inbox.add(new JSONObject().put("kind", kind).put("from", from)
                    .put("channel", call.param("channel")).put("content", call.param("content")));
            BlockingQueue<JSONObject> own = store.rtmInboxes.get(from);
            if ("invite".equals(kind) && own != null) {
                own.add(new JSONObject().put("kind", "received").put("from", to).put("channel", call.param("channel")));
            }
            return null;
        });

        server.api("rtm/poll", call -> {
            BlockingQueue<JSONObject> inbox = store.rtmInboxes.get(String.valueOf(rtmUser(store, call).id));
            if (inbox == null) {
                throw new StubServer.Failure(Store.SESSION_INVALID, "not logged in");
            }
            List<JSONObject> events = new ArrayList<>();
            JSONObject first = inbox.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
            if (first != null) {
                events.add(first);
                inbox.drainTo(events);
            }
            return new JSONObject().put("events", new JSONArray(events));
        });

        server.api("video/refuseSayHello", call -> {
            call.user().refusedVideoGreetings.add(store.user(call.param("target_id")).id);
            return null;
        });

        server.api("guide/record", call -> {
            call.user().guideVideoAnswers.add(call.intParam("is_get", 0) == 1);
            return null;
        });
    }
}
