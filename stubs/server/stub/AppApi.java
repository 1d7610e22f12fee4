// Part of the stub backend (see StubServer): the app's own API (Constants.BASE_URL paths), answered
// as {code, msg, ...fields}; code 0 is success and 401 an unknown session.
package stub;

import org.json.JSONObject;

final class AppApi {
    static final int TOKEN_ERROR = 401;

    private AppApi() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.api("config/mine", call -> {
            Store.User user = call.user();
            Store.Config config = store.config;
            JSONObject reply = new JSONObject()
                    .put("finance", new JSONObject().put("coin", user.coin).put("fcoin", user.fcoin).put("stamp", user.stamp))
                    .put("userinfo", new JSONObject().put("worth_level", 0).put("vip_level", user.vipLevel)
                            .put("vip_endtime", user.vipEndTime).put("worth", 0))
                    .put("channel_data", new JSONObject()
                            .put("hidden_vipservice_entrance", config.hideVipEntrance)
                            .put("newplan_recall_strategy", false)
                            .put("voice_novipservice_strategy", false)
                            .put("content_audit", config.contentAudit)
                            .put("handwrite_relationship_limit", config.freeChatMessages)
                            .put("handwrite_relationship_num", config.freeChatPersons)
                            .put("usestamp_chat", config.useStampChat)
                            .put("stamp_unitprice", config.stampUnitPrice)
                            .put("stamp_enter", config.stampEnter))
                    .put("hello_config", new JSONObject().put("hello_charge_vip", config.helloVipText))
                    .put("present_config", new JSONObject().put("present_is_close", config.giftsClosed ? 1 : 0));
            if (config.agoraAccount != null) {
                reply.put("talk_config", new JSONObject().put("agora_account", String.valueOf(user.id))
                        .put("audio_talk_pay_fcoin", config.callPricePerUnit)
                        .put("audio_talk_pay_timeunit", config.callTimeUnit));
            }
            return reply;
        });

        server.api("config/checkStrategy", call -> {
            JSONObject reply = new JSONObject();
            if (store.config.checkStrategy != 0) {
                reply.put("data", new JSONObject().put("status", store.config.checkStrategy));
            }
            return reply;
        });

        server.api("agora/rtmToken", call -> new JSONObject().put("rtmToken", "rtm-" + call.user().token));

        server.api("user/money", call -> {
            Store.User user = call.user();
            return new JSONObject().put("fcoin", user.fcoin).put("stamp", user.stamp);
        });
    }
}
