// Part of the stub backend (see StubServer): the live SDK's endpoints (ApiRequest paths).
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class SdkApi {
    private SdkApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.route("spectator/mine/getLatestDiamonds.do", call ->
                new JSONObject().put("diamonds", call.user().diamonds));

        server.route("spectator/mine/personalInfor/viewPersonalInfo.do", call -> {
            Store.User viewer = call.user();
            String personId = call.param("personId");
            Store.User user = personId == null || personId.isEmpty() ? viewer : store.user(personId);
            return user.toJson(viewer).put("fansCount", store.fansOf(user.id));
        });

        server.route("common/modifySpectatorAvatar.do", call -> {
            Store.User user = call.user();
            byte[] image = call.files.get("avatar");
            if (image == null) {
                throw new StubServer.Failure(6001, "no avatar");
            }
            String path = "img/avatar_" + user.id + "_" + System.nanoTime() + ".png";
            store.putFile(path, image);
            user.avatar = server.baseUrl() + path;
            user.miniAvatar = user.avatar;
            return new JSONObject().put("avatar", user.avatar).put("mini_avatar", user.miniAvatar);
        });

        server.route("spectator/updateSpectatorInfo.do", call -> {
            Store.User user = call.user();
            for (String key : new String[]{"birthday", "emotional_state", "temperament", "height", "weight",
                    "hobby", "places", "job"}) {
                if (call.param(key) != null) {
                    user.profile.put(key, call.param(key));
                }
            }
            user.nickname = call.param("nickName", user.nickname);
            user.signature = call.param("signature", user.signature);
            user.avatar = call.param("avatar", user.avatar);
            return null;
        });

        server.route("spectator/plaza/followOrCancel.do", call -> {
            Store.User user = call.user();
            Store.User anchor = store.user(call.param("anchorId"));
            if ("1".equals(call.param("follow"))) {
                user.following.add(anchor.id);
            } else {
                user.following.remove(anchor.id);
            }
            return null;
        });

        server.route("noss/getGifts.do", call -> {
            call.user();
            JSONArray list = new JSONArray();
            for (Store.Gift gift : store.gifts.values()) {
                list.put(new JSONObject().put("giftId", gift.id).put("giftName", gift.name)
                        .put("giftValue", gift.price).put("url", server.baseUrl() + gift.url));
            }
            return list;
        });

        server.route("noss/getGiftInfo.do", call -> {
            Store.User user = call.user();
            JSONArray numbers = new JSONArray();
            for (int n : new int[]{1, 10, 99}) {
                numbers.put(new JSONObject().put("numberValue", n).put("numberName", "x" + n));
            }
            JSONObject info = new JSONObject().put("nickname", user.nickname).put("afterConsumeSilvers", user.silver)
                    .put("spectatorId", String.valueOf(user.id)).put("anchorId", call.param("anchorId", ""))
                    .put("miniAvatar", user.miniAvatar);
            return new JSONObject().put("numberList", numbers).put("info", info);
        });

        server.route("spectator/video/newSendGift.do", call -> {
            Store.User user = call.user();
            Store.User anchor = store.user(call.param("anchorId"));
            Store.Gift gift = store.gifts.get(call.param("presentId"));
            if (gift == null) {
                throw new StubServer.Failure(Store.NOT_FOUND, "no such gift");
            }
            int count = Math.max(1, call.intParam("presentNum", 1));
            int price = gift.price * count;
            synchronized (user) {
                if (user.silver < price) {
                    throw new StubServer.Failure(Store.SILVER_SHORT, "silver not enough");
                }
                user.silver -= price;
            }
            store.giftLog.add(user.id + "->" + anchor.id + ":" + gift.id + "x" + count);
            int next = user.silver >= gift.price ? 1 : 0;
            return new JSONObject().put("silvers", user.silver).put("whetherAffordNextTime", next)
                    .put("whetherBroadcastAffordNextTime", String.valueOf(next));
        });

        // the live hall: the users on air, ten a page
        server.route("spectator/plaza/getHotAnchors.do", call -> {
            call.user();
            java.util.List<Store.User> onAir = new java.util.ArrayList<>();
            store.users.values().stream().filter(u -> u.live).sorted((a, b) -> Long.compare(a.id, b.id)).forEach(onAir::add);
            int from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * 10;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + 10, onAir.size()); i++) {
                Store.User user = onAir.get(i);
                list.put(new JSONObject().put("id", String.valueOf(user.id)).put("nickname", user.nickname)
                        .put("avatar", user.avatar).put("city", user.city));
            }
            return new JSONObject().put("list", list).put("hasMore", from + 10 < onAir.size());
        });

        // a user's IM and live identity
        server.route("spectator/rongYun/getUserInfos.do", call -> {
            call.user();
            Store.User user = store.user(call.param("userId"));
            return new JSONObject().put("id", String.valueOf(user.id)).put("live_id", "a" + user.id)
                    .put("nickname", user.nickname).put("ry_id", String.valueOf(user.id)).put("mini_avatar", user.miniAvatar);
        });

        // the live room's reports (VideoConnectManager): recorded as calls
        server.route("spectator/chat/sendChatMessage.do", call -> null);
        server.route("spectator/video/sendGift.do", call -> null);
    }
}
