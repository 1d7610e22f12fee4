// Part of the stub backend (see StubServer): moments (feed, a user's list, detail, comments, likes,
// publish with uploaded pictures), the like square's feed (built from the moments) and users' shows.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class MomentsApi {
    static final int BAD_REQUEST = 400;
    static final int PAGE_SIZE = 10;

    private MomentsApi() {
    }

    /** Newest first, those that pass the filter. */
    private static <T> List<T> newest(List<T> items, Predicate<T> filter) {
        List<T> found = new ArrayList<>();
        synchronized (items) {
            for (T item : items) {
                if (filter.test(item)) {
                    found.add(item);
                }
            }
        }
        Collections.reverse(found);
        return found;
    }

    /** Page pageNo (from 1) of size items. */
    private static <T> List<T> page(List<T> items, int pageNo, int size) {
        int from = Math.min(items.size(), Math.max(0, (pageNo - 1) * size));
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static Store.Moment moment(Store store, String id) throws StubServer.Failure {
        synchronized (store.moments) {
            for (Store.Moment moment : store.moments) {
                if (String.valueOf(moment.id).equals(id)) {
                    return moment;
                }
            }
        }
        throw new StubServer.Failure(Store.NOT_FOUND, "no such moment");
    }

    /** A moment as a user's list and the detail show it. */
    private static JSONObject momentJson(Store store, Store.Moment moment, Store.User viewer) throws Exception {
        Store.User author = store.users.get(moment.userId);
        JSONArray pictures = new JSONArray();
        for (String url : moment.pictures) {
            pictures.put(new JSONObject().put("img_url", url));
        }
        boolean single = moment.pictures.size() == 1;
        return new JSONObject().put("dynamic_id", moment.id).put("content", moment.content)
                .put("dynamic_type", single ? 0 : 1).put("img", single ? moment.pictures.get(0) : "")
                .put("img_file_list", pictures).put("zan_no", moment.likes.size())
                .put("is_zan", moment.likes.contains(viewer.id)).put("comment_no", moment.comments.size())
                .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(moment.time)))
                .put("user", new JSONObject().put("user_id", author.id).put("head_url", author.avatar)
                        .put("name", author.nickname).put("age", author.age).put("sex", author.sex).put("distance", 0));
    }

    static void install(StubServer server) {
        Store store = server.store;
        AtomicLong uploads = new AtomicLong();

        // others' moments, newest first; hello_step 0 once the viewer greeted the author
        server.api("dynamic/list", call -> {
            Store.User me = call.user();
            JSONArray list = new JSONArray();
            for (Store.Moment moment : page(newest(store.moments, m -> m.userId != me.id && !me.blocked.contains(m.userId)),
                    call.intParam("page_no", 1), call.intParam("page_size", PAGE_SIZE))) {
                Store.User author = store.users.get(moment.userId);
                list.put(new JSONObject().put("dynamic_id", moment.id).put("content", moment.content)
                        .put("img", moment.pictures.isEmpty() ? "" : moment.pictures.get(0))
                        .put("user", new JSONObject().put("user_id", author.id).put("name", author.nickname)
                                .put("city", author.city).put("sex", author.sex).put("head_url", author.avatar)
                                .put("hello_step", me.greeted.contains(author.id) ? 0 : 1)));
            }
            return new JSONObject().put("dynamic", list);
        });

        // one user's moments older than last_id (all for none), newest first
        server.api("dynamic/user", call -> {
            Store.User me = call.user();
            long userId = store.user(call.param("user_id")).id;
            long lastId = Long.parseLong(call.param("last_id", String.valueOf(Long.MAX_VALUE)));
            List<Store.Moment> older = newest(store.moments, m -> m.userId == userId && m.id < lastId);
            int size = call.intParam("page_size", PAGE_SIZE);
            JSONArray json = new JSONArray();
            for (Store.Moment moment : page(older, 1, size)) {
                json.put(momentJson(store, moment, me));
            }
            return new JSONObject().put("json", json).put("has_next", older.size() > size);
        });

        server.api("dynamic/detail", call -> {
            Store.User me = call.user();
            Store.Moment moment = moment(store, call.param("dynamic_id"));
            JSONArray comments = new JSONArray();
            synchronized (moment.comments) {
                for (Store.Comment comment : moment.comments) {
                    comments.put(new JSONObject().put("user_id", comment.userId).put("back_user_id", comment.backUserId)
                            .put("name", store.users.get(comment.userId).nickname).put("content", comment.content));
                }
            }
            return new JSONObject().put("dynamic", momentJson(store, moment, me)).put("comments", comments);
        });

        server.api("dynamic/comment", call -> {
            Store.User me = call.user();
            Store.Moment moment = moment(store, call.param("dynamic_id"));
            String content = call.param("content", "");
            if (content.isEmpty()) {
                throw new StubServer.Failure(BAD_REQUEST, "empty comment");
            }
            moment.comments.add(new Store.Comment(me.id, Long.parseLong(call.param("back_user_id", "0")), content));
            return null;
        });

        // a user likes a moment once
        server.api("dynamic/zan", call -> {
            moment(store, call.param("dynamic_id")).likes.add(call.user().id);
            return null;
        });

        server.api("dynamic/uploadImage", call -> {
            call.user();
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                throw new StubServer.Failure(BAD_REQUEST, "no picture");
            }
            String path = "moments/pic-" + uploads.incrementAndGet() + ".jpg";
            store.putFile(path, file);
            return new JSONObject().put("data", new JSONObject().put("img_url", server.baseUrl() + path)
                    .put("width", call.intParam("width", 0)).put("height", call.intParam("height", 0)));
        });

        // text and/or uploaded pictures; topics come comma-separated
        server.api("dynamic/publish", call -> {
            Store.User me = call.user();
            JSONArray pictures = new JSONArray(call.param("img_list", "[]"));
            String content = call.param("content", "");
            if (content.isEmpty() && pictures.length() == 0) {
                throw new StubServer.Failure(BAD_REQUEST, "empty moment");
            }
            Store.Moment moment = store.addMoment(me.id, content);
            for (int i = 0; i < pictures.length(); i++) {
                moment.pictures.add(pictures.getJSONObject(i).getString("img_url"));
            }
            for (String topic : call.param("topic", "").split(",")) {
                if (!topic.isEmpty()) {
                    moment.topics.add(topic);
                }
            }
            return null;
        });

        // the like square: moments of all users (or of person_id) as feed entries
        server.api("like/feed", call -> {
            Store.User me = call.user();
            String person = call.param("person_id", "");
            JSONArray list = new JSONArray();
            for (Store.Moment moment : page(newest(store.moments, m -> person.isEmpty()
                    ? !me.blocked.contains(m.userId) : String.valueOf(m.userId).equals(person)), call.intParam("page", 1), PAGE_SIZE)) {
                Store.User author = store.users.get(moment.userId);
                list.put(new JSONObject().put("userId", author.id).put("usernickname", author.nickname)
                        .put("head_url_src", author.avatar).put("sex", author.sex).put("age", author.age)
                        .put("city", author.city).put("content", moment.content)
                        .put("img", moment.pictures.isEmpty() ? "" : moment.pictures.get(0)));
            }
            return new JSONObject().put("ret", 0).put("list", list);
        });

        server.api("like/show", call -> {
            Store.User me = call.user();
            String person = call.param("person_id", "");
            JSONArray list = new JSONArray();
            for (Store.Show show : page(newest(store.shows, s -> person.isEmpty()
                    ? !me.blocked.contains(s.userId) : String.valueOf(s.userId).equals(person)), call.intParam("page", 1), PAGE_SIZE)) {
                Store.User author = store.users.get(show.userId);
                list.put(new JSONObject().put("id", show.id).put("userId", author.id).put("usernickname", author.nickname)
                        .put("videoShotIMG", show.videoShotImg).put("sex", author.sex).put("age", author.age)
                        .put("city", author.city).put("like_no", show.likes.size()).put("is_like", show.likes.contains(me.id)));
            }
            return new JSONObject().put("list", list);
        });

        // type 1 likes a show (once), 0 takes the like back
        server.api("like/showLike", call -> {
            Store.User me = call.user();
            for (Store.Show show : newest(store.shows, s -> String.valueOf(s.id).equals(call.param("srcid")))) {
                if (call.intParam("type", 1) == 1) {
                    show.likes.add(me.id);
                } else {
                    show.likes.remove(me.id);
                }
                return null;
            }
            throw new StubServer.Failure(Store.NOT_FOUND, "no such show");
        });
    }
}
