// Part of the stub backend (see StubServer): accounts — one-key registration, login by phone and
// password, third-party sign-in, password change, phone binding, feedback, and the live SDK's sign-in
// of the app's user.
package stub;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountApi {
    /** A refused account request: wrong password, phone taken, missing input. */
    static final int REFUSED = 1001;

    private AccountApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("user/login", call -> {
            Store.User user = byPhone(store, call.param("phone", ""));
            if (user == null || !user.password.equals(call.param("pwd", ""))) {
                throw new StubServer.Failure(REFUSED, "Wrong phone number or password");
            }
            return login(user);
        });

        server.api("user/checkThird", call -> {
            Store.User user = byThird(store, call.param("oth_channel", "") + ":" + call.param("othuserid", ""));
            return new JSONObject().put("hasOthuser", user == null ? 0 : 1);
        });

        // an existing third-party account logs in; anything else (one-key registration too) signs up
        server.api("user/thirdLogin", call -> {
            String othId = call.param("othuserid", "");
            String thirdId = call.param("register_type", "") + ":" + othId;
            Store.User user = othId.isEmpty() ? null : byThird(store, thirdId);
            if (user == null) {
                user = store.createUser(call.param("name", ""));
                user.sex = call.intParam("sex", 1);
                user.age = call.intParam("age", 18);
                user.avatar = call.param("photo_url", "");
                user.thirdId = othId.isEmpty() ? "" : thirdId;
            }
            return login(user);
        });

        server.api("user/newPassword", call -> {
            Store.User user = call.user();
            if (!user.password.equals(call.param("old_pwd", ""))) {
                throw new StubServer.Failure(REFUSED, "The old password is wrong");
            }
            user.password = call.param("new_pwd", "");
            return null;
        });

        server.api("user/bindPhone", call -> {
            Store.User user = call.user();
            String phone = call.param("phone", "");
            if (phone.isEmpty() || call.param("pwd", "").isEmpty()) {
                throw new StubServer.Failure(REFUSED, "Enter the phone number and a password");
            }
            Store.User owner = byPhone(store, phone);
            if (owner != null && owner != user) {
                throw new StubServer.Failure(REFUSED, "This phone number is bound to another account");
            }
            user.phone = phone;
            user.password = call.param("pwd");
            return null;
        });

        server.api("user/feedback", call -> {
            Store.User user = call.user();
            if (call.param("content", "").isEmpty()) {
                throw new StubServer.Failure(REFUSED, "Write your feedback first");
            }
            user.feedback.add(call.param("content"));
            return null;
        });

        // the SDK signs in the app's user (its id and app token) and gets its session, ss
        server.route("spectator/pluginLogin.do", call -> {
            Store.User user = store.user(call.param("userid"));
            if (!user.token.equals(call.param("token"))) {
                throw new StubServer.Failure(Store.SESSION_INVALID, "session invalid");
            }
            return new JSONObject().put("id", String.valueOf(user.id)).put("ss", user.token)
                    .put("rcId", String.valueOf(user.id)).put("nickname", user.nickname)
                    .put("avatar", user.avatar).put("diamonds", user.diamonds);
        });
    }

    private static JSONObject login(Store.User user) throws JSONException {
        JSONObject profile = new JSONObject().put("user_id", user.id).put("name", user.nickname)
                .put("head_url", user.avatar).put("vip_level", user.vipLevel).put("sex", user.sex)
                .put("city", user.city).put("latitude", "").put("longitude", "");
        return new JSONObject().put("token", user.token).put("rctoken", user.imToken).put("user", profile);
    }

    private static Store.User byPhone(Store store, String phone) {
        for (Store.User user : store.users.values()) {
            if (!phone.isEmpty() && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private static Store.User byThird(Store store, String thirdId) {
        for (Store.User user : store.users.values()) {
            if (thirdId.equals(user.thirdId)) {
                return user;
            }
        }
        return null;
    }
}
