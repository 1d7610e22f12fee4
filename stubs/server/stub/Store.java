// Part of the stub backend (see StubServer): its in-memory state. Users, sessions, relations,
// gifts and files live here for the run; tests and the start seed it through these methods.
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    public static final int SESSION_INVALID = 6002;
    public static final int NOT_FOUND = 6404;
    public static final int SILVER_SHORT = 8000;

    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The server's settings for every user; tests change them. */
    public final Config config = new Config();
    public final Map<String, Gift> gifts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Gifts given, as "sender->receiver:giftId x count". */
    public final List<String> giftLog = Collections.synchronizedList(new ArrayList<>());
    // pay
    /** Products on sale by id, and the channels that take payment; PayApi fills them. */
    public final Map<Long, Product> products = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<PayChannel> payChannels = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Google purchase tokens already credited. */
    public final Set<String> purchaseTokens = ConcurrentHashMap.newKeySet();
    // calls
    /** What signalling clients sent to each logged-in call account, waiting to be polled. */
    public final Map<String, BlockingQueue<JSONObject>> rtmInboxes = new ConcurrentHashMap<>();
    // chat
    /** IM messages, oldest first; a message's id is its position + 1. */
    public final List<JSONObject> imMessages = Collections.synchronizedList(new ArrayList<>());

    public static final class User {
        public final long id;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public String phone = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";
        public String miniAvatar = "";
        public int sex = 1;
        public int age = 18;
        public String signature = "";
        public int silver;
        public String diamonds = "0";
        public int vipLevel;
        public String vipEndTime = "";
        public double coin;
        public double fcoin;
        public int stamp;
        public String city = "";
        // main screen
        public String referrer = "";
        // account
        /** The third-party sign-in behind this account, as "channel:id"; empty when none. */
        public String thirdId = "";
        public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
        public final Set<Long> following = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        /** Users this one greeted, blocked or reported. */
        public final Set<Long> greeted = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<Long> blocked = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<Long> reported = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Album pictures, as urls. */
        public final List<String> album = Collections.synchronizedList(new ArrayList<>());
        // calls
        /** Users whose video greeting this one refused; answers to the guide video's VIP offer (true = get). */
        public final Set<Long> refusedVideoGreetings = Collections.synchronizedSet(new LinkedHashSet<>());
        public final List<Boolean> guideVideoAnswers = Collections.synchronizedList(new ArrayList<>());
        // chat
        /** The token the IM client connects with (a login's rctoken). */
        public final String imToken = "im" + UUID.randomUUID().toString().replace("-", "");
        // profiles
        /** On air: listed in the live hall; a random match picks among live users. */
        public boolean live;
        /** Videos, as url -> cover url. */
        public final Map<String, String> videos = Collections.synchronizedMap(new LinkedHashMap<>());

        User(long id) {
            this.id = id;
        }

        /** The profile as the SDK reads it; followState says whether viewer follows this user. */
        public JSONObject toJson(User viewer) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("id", String.valueOf(id)).put("uid", String.valueOf(id)).put("displayId", String.valueOf(id))
                    .put("nickname", nickname).put("avatar", avatar).put("mini_avatar", miniAvatar)
                    .put("sex", sex).put("age", age).put("signature", signature)
                    .put("fansCount", 0).put("followState", viewer != null && viewer.following.contains(id) ? 1 : 0);
            for (Map.Entry<String, String> entry : profile.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            // profiles: the album and the videos as the plugin's profile reads them
            JSONArray photos = new JSONArray();
            for (String url : new ArrayList<>(album)) {
                photos.put(new JSONObject().put("originalUrl", url).put("thumbUrl", url));
            }
            JSONArray clips = new JSONArray();
            for (Map.Entry<String, String> video : new LinkedHashMap<>(videos).entrySet()) {
                clips.put(new JSONObject().put("originalUrl", video.getKey()).put("thumbUrl", video.getValue()));
            }
            return json.put("albumPhotos", photos).put("videos", clips).put("roomId", "room-" + id);
        }
    }

    // moments
    /** Moments and shows, oldest first. */
    public final List<Moment> moments = Collections.synchronizedList(new ArrayList<>());
    public final List<Show> shows = Collections.synchronizedList(new ArrayList<>());

    public static final class Moment {
        public final long id;
        public final long userId;
        public final String content;
        public final long time = System.currentTimeMillis();
        public final List<String> topics = new ArrayList<>();
        /** Picture urls, in the order they were given. */
        public final List<String> pictures = new ArrayList<>();
        public final Set<Long> likes = Collections.synchronizedSet(new LinkedHashSet<>());
        public final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());

        Moment(long id, long userId, String content) {
            this.id = id;
            this.userId = userId;
            this.content = content;
        }
    }

    public static final class Comment {
        public final long userId;
        public final long backUserId;
        public final String content;

        public Comment(long userId, long backUserId, String content) {
            this.userId = userId;
            this.backUserId = backUserId;
            this.content = content;
        }
    }

    /** A user's video, seen by its screenshot. */
    public static final class Show {
        public final long id;
        public final long userId;
        public final String videoShotImg;
        public final Set<Long> likes = Collections.synchronizedSet(new LinkedHashSet<>());

        Show(long id, long userId, String videoShotImg) {
            this.id = id;
            this.userId = userId;
            this.videoShotImg = videoShotImg;
        }
    }

    public Moment addMoment(long userId, String content) {
        Moment moment = new Moment(ids.incrementAndGet(), userId, content);
        moments.add(moment);
        return moment;
    }

    public Show addShow(long userId, String videoShotImg) {
        Show show = new Show(ids.incrementAndGet(), userId, videoShotImg);
        shows.add(show);
        return show;
    }

    public static final class Config {
        public int freeChatPersons = 3;
        public int freeChatMessages = 2;
        public boolean hideVipEntrance;
        public boolean contentAudit;
        public int useStampChat = 1;
        public int stampUnitPrice = 1;
        public int stampEnter = 1;
        public String helloVipText = "Become VIP to greet more people";
        public boolean giftsClosed;
        /** Voice calls are offered (talk settings, with the user's own call account) when this is set. */
        public String agoraAccount = "agora-app";
        public double callPricePerUnit = 10;
        public int callTimeUnit = 60;
        /** The review strategy sent for any location; 0 means none. */
        public int checkStrategy;
    }

    public static final class Gift {
        public final String id;
        public final String name;
        public final int price;
        public final String url;

        public Gift(String id, String name, int price, String url) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.url = url;
        }
    }

    // pay
    /** amount coins, stamps or VIP days (kind PayApi.COIN, STAMP or VIP) sold as Google product googleId. */
    public static final class Product {
        public final long id;
        public final String kind;
        public final int amount;
        public final String price;
        public final String googleId;

        public Product(long id, String kind, int amount, String price, String googleId) {
            this.id = id;
            this.kind = kind;
            this.amount = amount;
            this.price = price;
            this.googleId = googleId;
        }
    }

    public static final class PayChannel {
        public final String channel;
        public final String name;
        public final int payType;
        public final int wayToPay;

        public PayChannel(String channel, String name, int payType, int wayToPay) {
            this.channel = channel;
            this.name = name;
            this.payType = payType;
            this.wayToPay = wayToPay;
        }
    }

    /** A user's order of a product on a channel; state is PayApi.WAITING, PAID or FAILED. */
    public static final class Order {
        public final String no;
        public final User user;
        public final Product product;
        public final PayChannel channel;
        public final String attributionUserId;
        public int state;

        public Order(String no, User user, Product product, PayChannel channel, String attributionUserId) {
            this.no = no;
            this.user = user;
            this.product = product;
            this.channel = channel;
            this.attributionUserId = attributionUserId;
        }
    }

    Store() {
        addGift(new Gift("1", "Rose", 10, "img/gift_rose.png"));
        addGift(new Gift("2", "Heart", 50, "img/gift_heart.png"));
        addGift(new Gift("3", "Crown", 300, "img/gift_crown.png"));
        for (Gift gift : gifts.values()) {
            putFile(gift.url, Images.png(gift.price));
        }
    }

    public void addGift(Gift gift) {
        gifts.put(gift.id, gift);
    }

    /** A new user with an open session. */
    public User createUser(String nickname) {
        User user = new User(ids.incrementAndGet());
        user.nickname = nickname;
        users.put(user.id, user);
        sessions.put(user.token, user.id);
        return user;
    }

    public User userBySession(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public User user(String id) throws StubServer.Failure {
        try {
            User user = users.get(Long.parseLong(id));
            if (user != null) {
                return user;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Failure(NOT_FOUND, "no such user");
    }

    /** How many users follow this one. */
    public int fansOf(long id) {
        int fans = 0;
        for (User user : users.values()) {
            if (user.following.contains(id)) {
                fans++;
            }
        }
        return fans;
    }

    public void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public byte[] file(String path) {
        return files.get(path);
    }
}
