// Part of the stub backend (see StubServer): the users recommended to meet, page by page, and the
// ones offered for a greeting to all.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class RecommendApi {
    static final int PAGE_SIZE = 10;
    static final int MULTI_SAY_HELLO = 4;

    private RecommendApi() {
    }

    /** The other users, oldest account first, without the ones the viewer blocked. */
    static List<Store.User> others(Store store, Store.User me) {
        List<Store.User> list = new ArrayList<>();
        store.users.values().stream().sorted((a, b) -> Long.compare(a.id, b.id)).forEach(user -> {
            if (user.id != me.id && !me.blocked.contains(user.id)) {
                list.add(user);
            }
        });
        return list;
    }

    static JSONObject person(Store.User user, Store.User me) throws Exception {
        return new JSONObject().put("user_id", user.id).put("name", user.nickname).put("sex", user.sex)
                .put("age", user.age).put("head_url", user.avatar).put("city", user.city)
                .put("hello_status", me.greeted.contains(user.id) ? 1 : 0);
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("user/active", call -> {
            Store.User me = call.user();
            List<Store.User> others = others(store, me);
            int from = call.intParam("page_no", 0) * PAGE_SIZE;
            JSONArray persons = new JSONArray();
            for (int i = from; i < Math.min(from + PAGE_SIZE, others.size()); i++) {
                persons.put(person(others.get(i), me));
            }
            return new JSONObject().put("persons", persons).put("has_next", from + PAGE_SIZE < others.size());
        });

        server.api("user/multiSayHello", call -> {
            Store.User me = call.user();
            JSONArray persons = new JSONArray();
            for (Store.User user : others(store, me)) {
                if (!me.greeted.contains(user.id) && persons.length() < MULTI_SAY_HELLO) {
                    persons.put(person(user, me));
                }
            }
            return new JSONObject().put("persons", persons).put("has_next", false);
        });
    }
}
