// Part of the stub backend (see StubServer): the main screen's endpoints — the bound phone, the
// install referrer and who is behind an IM id.
package stub;

import org.json.JSONObject;

final class HomeApi {
    private HomeApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("user/mobile", call -> new JSONObject().put("phone", call.user().phone));

        server.api("user/referrer", call -> {
            call.user().referrer = call.param("referrer", "");
            return null;
        });

        server.api("user/rongInfo", call -> {
            call.user();
            Store.User user = store.user(call.param("user_id"));
            return new JSONObject().put("person", new JSONObject().put("name", user.nickname).put("head_url", user.avatar));
        });
    }
}
