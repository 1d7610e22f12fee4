// Part of the stub backend (see StubServer): the pay endpoints — the products and channels on sale,
// an order per channel, an order's state, and the check of a Google Play purchase. Balances and VIP
// change only here: when an order is paid. A Google order is paid by a purchase whose signature is
// the HMAC-SHA256 (Base64) of its JSON under SIGNING_KEY, the key of the billing stand-in
// (stubs/lib/com/android/billingclient/api/BillingClient); the other channels' providers report
// through settle, which tests call.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PayApi {
    public static final String COIN = "coin";
    public static final String STAMP = "stamp";
    public static final String VIP = "vip";
    public static final int WAITING = 0;
    public static final int PAID = 1;
    public static final int FAILED = 2;
    static final int BAD_ORDER = 7001;
    static final String SIGNING_KEY = "billing-stand-in-key";
    /** The kind sold by each order_type of the dLocal and BMartPay calls. */
    private static final String[] ORDER_TYPES = {VIP, COIN, STAMP};

    private static final AtomicLong orderNumbers = new AtomicLong(1000);

    private PayApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        store.products.put(1L, new Store.Product(1, COIN, 100, "$0.99", "coins_100"));
        store.products.put(2L, new Store.Product(2, COIN, 550, "$4.99", "coins_550"));
        store.products.put(11L, new Store.Product(11, STAMP, 10, "$0.99", "stamps_10"));
        store.products.put(12L, new Store.Product(12, STAMP, 60, "$4.99", "stamps_60"));
        store.products.put(21L, new Store.Product(21, VIP, 30, "$9.99", "vip_30"));
        store.products.put(22L, new Store.Product(22, VIP, 90, "$24.99", "vip_90"));
        store.payChannels.add(new Store.PayChannel("google_play", "Google Play", 17, 1));
        store.payChannels.add(new Store.PayChannel("doky_paytm", "Paytm", 18, 2));
        store.payChannels.add(new Store.PayChannel("dlocal_card", "Card", 19, 3));
        store.payChannels.add(new Store.PayChannel("paytm_BMartPay", "BMartPay", 20, 4));
        store.payChannels.add(new Store.PayChannel("coda_paytm_wallet", "Coda", 21, 390));

        server.api("pay/info", call -> {
            call.user();
            return new JSONObject().put("coins", products(store, COIN)).put("stamps", products(store, STAMP))
                    .put("channels", channels(store));
        });

        server.api("pay/vipPrices", call -> {
            call.user();
            return new JSONObject().put("prices", products(store, VIP)).put("channels", channels(store));
        });

        server.api("pay/rechargeCoin", call -> webOrder(order(store, call, COIN)));
        server.api("pay/rechargeStamp", call -> webOrder(order(store, call, STAMP)));
        server.api("pay/dokyOrder", call -> webOrder(order(store, call, VIP)));
        server.api("pay/buyVip", call -> new JSONObject().put("out_trade_no", order(store, call, VIP).no));
        server.api("pay/dlocalOrder", call -> pageOrder(order(store, call, orderType(call))));
        server.api("pay/bmartpayOrder", call -> pageOrder(order(store, call, orderType(call))));

        server.api("pay/orderState", call -> new JSONObject().put("stat", ownOrder(store, call).state));

        // a Google order is paid by a purchase of its product that the billing stand-in signed,
        // each purchase once
        server.api("pay/checkInApp", call -> {
            Store.Order order = ownOrder(store, call);
            String json = call.param("order_json", "");
            synchronized (order) {
                if (order.state == WAITING && order.channel.channel.startsWith("google_")
                        && signed(json, call.param("signature", ""))) {
                    JSONObject purchase = new JSONObject(json);
                    if (purchase.optString("productId").equals(order.product.googleId)
                            && store.purchaseTokens.add(purchase.optString("purchaseToken"))) {
                        settle(store, order.no, true);
                    }
                }
                return new JSONObject().put("stat", order.state == PAID ? PAID : FAILED);
            }
        });
    }

    /** The channel's provider reports an order paid or failed; a paid order credits its buyer. */
    public static void settle(Store store, String orderNo, boolean paid) {
        Store.Order order = store.orders.get(orderNo);
        synchronized (order) {
            if (order.state != WAITING) {
                return;
            }
            order.state = paid ? PAID : FAILED;
            if (!paid) {
                return;
            }
            Store.User user = order.user;
            synchronized (user) {
                if (COIN.equals(order.product.kind)) {
                    user.fcoin += order.product.amount;
                } else if (STAMP.equals(order.product.kind)) {
                    user.stamp += order.product.amount;
                } else {
                    LocalDate start = LocalDate.now();
                    try {
                        LocalDate end = LocalDate.parse(user.vipEndTime);
                        start = end.isAfter(start) ? end : start;
                    } catch (DateTimeParseException ignored) {
                    }
                    user.vipLevel = Math.max(1, user.vipLevel);
                    user.vipEndTime = start.plusDays(order.product.amount).toString();
                }
            }
        }
    }

    private static String orderType(StubServer.Call call) throws StubServer.Failure {
        int type = call.intParam("order_type", -1);
        if (type < 0 || type >= ORDER_TYPES.length) {
            throw new StubServer.Failure(BAD_ORDER, "unknown order type");
        }
        return ORDER_TYPES[type];
    }

    /** A new order of the caller for a product of this kind on the channel way_to_pay names. */
    private static Store.Order order(Store store, StubServer.Call call, String kind) throws Exception {
        Store.User user = call.user();
        Store.Product product = store.products.get((long) call.intParam("product_id", -1));
        if (product == null || !product.kind.equals(kind)) {
            throw new StubServer.Failure(BAD_ORDER, "no such product");
        }
        int wayToPay = call.intParam("way_to_pay", -1);
        Store.PayChannel channel = null;
        synchronized (store.payChannels) {
            for (Store.PayChannel each : store.payChannels) {
                channel = each.wayToPay == wayToPay ? each : channel;
            }
        }
        if (channel == null) {
            throw new StubServer.Failure(BAD_ORDER, "no such channel");
        }
        Store.Order order = new Store.Order("P" + orderNumbers.incrementAndGet(), user, product, channel,
                call.param("attribution_user_id"));
        store.orders.put(order.no, order);
        return order;
    }

    private static Store.Order ownOrder(Store store, StubServer.Call call) throws Exception {
        Store.User user = call.user();
        Store.Order order = store.orders.get(call.param("out_trade_no", ""));
        if (order == null || order.user != user) {
            throw new StubServer.Failure(Store.NOT_FOUND, "no such order");
        }
        return order;
    }

    /** The provider's page that takes payment of an order. */
    private static String payUrl(Store.Order order) {
        // Hosts under the .example domain are reserved and never resolve, so this link opens no
        // real checkout page. An order on these channels stays WAITING until settle is called for
        // it.
        return "https://checkout." + order.channel.channel.replace('_', '-').toLowerCase() + ".example/pay?order=" + order.no;
    }

    private static JSONObject webOrder(Store.Order order) throws Exception {
        JSONObject reply = new JSONObject().put("outTradeNo", order.no);
        return order.channel.channel.startsWith("google_") ? reply : reply.put("payUrl", payUrl(order));
    }

    private static JSONObject pageOrder(Store.Order order) throws Exception {
        return new JSONObject().put("out_trade_no", order.no).put("pay_url", payUrl(order));
    }

    /**
     * Google Play signs purchase JSON with an RSA key pair, and the signature is checked against
     * the app's Base64 public key. This check instead recomputes an HMAC-SHA256 of the JSON under
     * SIGNING_KEY and compares it with MessageDigest.isEqual. So only JSON signed with that shared
     * key passes, and a signature that is not valid Base64 counts as unsigned.
     */
    private static boolean signed(String json, String signature) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] given;
        try {
            given = Base64.getDecoder().decode(signature);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return MessageDigest.isEqual(expected, given);
    }

    private static JSONArray products(Store store, String kind) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (store.products) {
            for (Store.Product product : store.products.values()) {
                if (product.kind.equals(kind)) {
                    list.put(new JSONObject().put("id", product.id).put("amount", product.amount)
                            .put("price", product.price).put("google_id", product.googleId));
                }
            }
        }
        return list;
    }

    private static JSONArray channels(Store store) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (store.payChannels) {
            for (Store.PayChannel channel : store.payChannels) {
                list.put(new JSONObject().put("channel", channel.channel).put("name", channel.name)
                        .put("payType", channel.payType).put("wayToPay", channel.wayToPay));
            }
        }
        return list;
    }
}
