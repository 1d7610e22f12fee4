/*
 * Opens a payment web page: pay() puts the signed-in session and the order fields into JSON, has
 * RequestInterceptor add public parameters and a signature, joins the returned map into a query
 * string and starts CamWebViewActivity for a result. Channel pairs each payment channel constant
 * with a fixed integer.
 */
package com.zalsaro.indin.module.pay.util;

import android.app.Activity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.webview.CamWebViewActivity;
import com.zalsaro.indin.net.RequestInterceptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CodaPay {
    /**
     * Each constant keeps its integer in the public value field, which getValue() also returns.
     */
    public enum Channel {
        PT_W(390),
        PT_U(391),
        NET_B(392),
        FREECHARGE(393);

        public int value;

        private Channel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static void pay(Activity activity, int requestCode, String payTagId, String wayToPay, String userCashCouponId, String payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A user id of -1 means no signed-in user, so user_id and token are left out of the
            // request.
            if (UserData.getInstance().getUserId() != -1L) {
                jsonObject.put("user_id", UserData.getInstance().getUserId())
                        .put("token", UserData.getInstance().getToken());
            }

            jsonObject.put("isClientPay", "1")
                    .put("pay_tag_id", payTagId)
                    .put("phone_num", "13800000000")
                    .put("way_to_pay", wayToPay)
                    .put("user_cashcoupon_id", userCashCouponId)
                    .put("return_url", "1")
                    .put("paytype", payType);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes ahead with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }

        HashMap<String, String> params = RequestInterceptor.addPublicParamsAndSigned(jsonObject.toString());
        //拼接url参数
        Set<String> keys = params.keySet();
        StringBuilder urlParams = new StringBuilder();
        Iterator<String> iterator = keys.iterator();
        // Entries are joined as key=value with & only between them, so a map {a=1, b=2} becomes
        // a=1&b=2 with no trailing &. The order follows the map's iteration order.
        while (iterator.hasNext()) {
            String key = iterator.next();
            urlParams.append(key).append("=").append(params.get(key));
            if (iterator.hasNext()) {
                urlParams.append("&");
            }
        }

        CamWebViewActivity.startForResult(activity,
                activity.getString(R.string.pay_title),
                "https://api.example//codapay/codapayServlet",
                urlParams.toString(),
                requestCode);
    }
}
