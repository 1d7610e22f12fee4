// Part of the stub backend (see StubServer): the app's endpoints about other users that several
// screens share — profile, greeting, follow, report, block — and a call's talk info and state.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class PeopleApi {
    static final int CALL_REFUSED = 0;
    static final int CALL_ALLOWED = 1;
    /** agora_state answered when a report changed the caller's balance. */
    static final int STATE_CHARGED = 1;

    private PeopleApi() {
    }

    /** The app's view of a user. */
    static JSONObject userJson(Store store, Store.User user, Store.User viewer) throws Exception {
        return new JSONObject().put("user_id", user.id).put("name", user.nickname).put("head_url", user.avatar)
                .put("sex", user.sex).put("age", user.age).put("city", user.city).put("signature", user.signature)
                .put("fans_no", store.fansOf(user.id)).put("follows_no", user.following.size())
                .put("follow_status", viewer.following.contains(user.id) ? 0 : 1);
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("user/info", call -> {
            Store.User viewer = call.user();
            Store.User user = store.user(call.param("user_id"));
            JSONArray pics = new JSONArray();
            for (String url : user.album) {
                pics.put(new JSONObject().put("img_url", url));
            }
            return new JSONObject().put("user", userJson(store, user, viewer)).put("pic", pics);
        });

        server.api("user/sayHello", call -> {
            Store.User me = call.user();
            Store.User target = store.user(call.param("user_id"));
            me.greeted.add(target.id);
            return new JSONObject().put("user_id", target.id).put("hello_step", call.intParam("hello_step", 1))
                    .put("content", "Hi " + target.nickname + ", I'm " + me.nickname + "!");
        });

        server.api("user/follow", call -> {
            Store.User me = call.user();
            me.following.add(store.user(call.param("user_id")).id);
            return new JSONObject().put("follow_status", 0);
        });

        server.api("user/unfollow", call -> {
            Store.User me = call.user();
            me.following.remove(store.user(call.param("user_id")).id);
            return new JSONObject().put("follow_status", 1);
        });

        server.api("user/report", call -> {
            call.user().reported.add(store.user(call.param("user_id")).id);
            return null;
        });

        server.api("user/block", call -> {
            call.user().blocked.add(store.user(call.param("user_id")).id);
            return null;
        });

        // a call can start when the caller can pay one time unit; the channel names both sides, whose
        // call accounts are their ids (as in the signalling relay, CallsApi)
        server.api("talk/info", call -> {
            Store.User me = call.user();
            Store.User target = store.user(call.param("target_id"));
            if (me.fcoin < store.config.callPricePerUnit) {
                return new JSONObject().put("agora_operation", CALL_REFUSED).put("msg", "Not enough coins for a call");
            }
            return new JSONObject().put("agora_operation", CALL_ALLOWED)
                    .put("agora_user_account", String.valueOf(me.id)).put("agora_person_account", String.valueOf(target.id))
                    .put("agora_channel", "ch-" + me.id + "-" + target.id + "-" + System.nanoTime());
        });

        // a report with a duration charges the price of each begun time unit
        server.api("talk/state", call -> {
            Store.User me = call.user();
            int seconds = call.intParam("agora_duration", 0);
            if (seconds <= 0) {
                return new JSONObject().put("agora_state", call.intParam("agora_state", 0));
            }
            int units = (seconds + store.config.callTimeUnit - 1) / store.config.callTimeUnit;
            synchronized (me) {
                me.fcoin = Math.max(0, me.fcoin - units * store.config.callPricePerUnit);
            }
            return new JSONObject().put("agora_state", STATE_CHARGED);
        });
    }
}
