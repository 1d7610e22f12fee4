// Part of the stub backend (see StubServer): the app's endpoints of the profile screens — a user's
// follows and fans and album page by page, the gifts a user received, and the random match.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ProfilesApi {
    static final int PAGE_SIZE = 20;
    private static final Random RANDOM = new Random();

    private ProfilesApi() {
    }

    /** Page pageNo (from 1) of the list. */
    static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.min(all.size(), Math.max(0, pageNo - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static void install(StubServer server) {
        Store store = server.store;

        // page_type 0: whom the user follows, latest last; 1: who follows the user, oldest account first
        server.api("user/contacts", call -> {
            Store.User viewer = call.user();
            Store.User user = store.user(call.param("user_id"));
            List<Store.User> people = new ArrayList<>();
            if (call.intParam("page_type", 0) == 0) {
                for (Long id : new ArrayList<>(user.following)) {
                    people.add(store.users.get(id));
                }
            } else {
                for (Store.User other : store.users.values()) {
                    if (other.following.contains(user.id)) {
                        people.add(other);
                    }
                }
                people.sort(Comparator.comparingLong(other -> other.id));
            }
            int pageNo = call.intParam("page_no", 1);
            JSONArray persons = new JSONArray();
            for (Store.User person : page(people, pageNo)) {
                persons.put(PeopleApi.userJson(store, person, viewer));
            }
            return new JSONObject().put("persons", persons).put("has_next", pageNo * PAGE_SIZE < people.size());
        });

        server.api("user/album", call -> {
            call.user();
            Store.User user = store.user(call.param("user_id"));
            List<String> album = new ArrayList<>(user.album);
            int pageNo = call.intParam("page_no", 1);
            JSONArray pics = new JSONArray();
            for (String url : page(album, pageNo)) {
                pics.put(new JSONObject().put("url", url));
            }
            return new JSONObject().put("pic", pics).put("pic_has_next", pageNo * PAGE_SIZE < album.size());
        });

        // the gift log's entries "sender->receiver:giftId" + "x" + count, summed per gift
        server.api("user/gifts", call -> {
            call.user();
            Store.User user = store.user(call.param("user_id"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String entry : new ArrayList<>(store.giftLog)) {
                String[] sides = entry.split(":");
                String[] gift = sides[1].split("x");
                if (sides[0].endsWith("->" + user.id)) {
                    counts.merge(gift[0], Integer.parseInt(gift[1]), Integer::sum);
                }
            }
            JSONArray gifts = new JSONArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                Store.Gift gift = store.gifts.get(count.getKey());
                gifts.put(new JSONObject().put("name", gift.name).put("count", count.getValue()));
            }
            return new JSONObject().put("gifts", gifts);
        });

        // any live user but the caller and those the caller blocked; none leaves userId out
        server.api("live/match", call -> {
            Store.User me = call.user();
            List<Store.User> live = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user.live && user.id != me.id && !me.blocked.contains(user.id)) {
                    live.add(user);
                }
            }
            if (live.isEmpty()) {
                return new JSONObject();
            }
            Store.User match = live.get(RANDOM.nextInt(live.size()));
            return new JSONObject().put("userId", String.valueOf(match.id)).put("nickname", match.nickname)
                    .put("imgUrl", match.avatar).put("roomId", "room-" + match.id).put("rcId", String.valueOf(match.id));
        });
    }
}
