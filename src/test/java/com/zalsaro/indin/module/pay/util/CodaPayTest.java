/*
 * Buys the first product on the CODA channel and checks the web page request it starts: the
 * request code, the target URL and the form parameters. The JSON data must carry the user's id and
 * token and the expected product tag and payment-way values. The sign must be the MD5 of the data,
 * the timestamp and Constants.ENCRYPTION_KEY. The test then runs the web screen, backs out of it
 * and passes its result code back. It checks that the recharge screen queries the server config
 * and shows the failed state, with no coins credited.
 */
package com.zalsaro.indin.module.pay.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.Constants;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.webview.CamWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.PayScreen;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CodaPayTest {

    @Test
    public void codaPageOpensSignedAndItsUnpaidResultComesBack() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = AppSession.signIn(server, "coda buyer");
        RechargeCoinActivity screen = PayScreen.open(RechargeCoinActivity.class);

        PayScreen.buy(screen, PayScreen.CODA, 0);
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayActivity.REQUEST_PAY_PAGE, page.requestCode);
        String url = page.intent.getStringExtra(CamWebViewActivity.KEY_URL);
        assertEquals("https://api.example//codapay/codapayServlet", url);
        String query = page.intent.getStringExtra(CamWebViewActivity.KEY_PARAMS);
        Map<String, String> params = new HashMap<>();
        // The params extra is a query string of key=value pairs joined by '&'. Each pair is split
        // at its first '=', so a value may contain '=' but not '&', and no URL decoding is
        // applied.
        for (String pair : query.split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        JSONObject data = new JSONObject(params.get("data"));
        assertEquals(me.id, data.getLong("user_id"));
        assertEquals(me.token, data.getString("token"));
        assertEquals("1", data.getString("pay_tag_id"));
        assertEquals("390", data.getString("way_to_pay"));
        // The sign is recomputed over the exact strings that were sent, joined with no separators
        // and encoded as UTF-8.
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (params.get("data") + params.get("timestamp") + Constants.ENCRYPTION_KEY).getBytes(StandardCharsets.UTF_8));
        // Because the BigInteger has signum 1 it is positive, and %032x prints it as 32 lowercase
        // hex digits padded with leading zeros, so a digest that starts with a zero byte keeps its
        // length.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), params.get("sign"));

        CamWebViewActivity web = Robolectric.buildActivity(CamWebViewActivity.class, page.intent).setup().get();
        // The web view loads the URL and the params joined by '?', so the params travel as a GET
        // query.
        assertEquals(url + "?" + query, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Backing out means leaving the page without paying; the web screen's result code is then
        // handed to the recharge screen.
        web.getOnBackPressedDispatcher().onBackPressed();
        // The config call count is taken before the result arrives, so the wait below sees the
        // call made in response to that result.
        int configs = server.callsTo("config/mine").size();
        shadowOf(screen).receiveResult(page.intent, shadowOf(web).getResultCode(), null);
        Wait.until(() -> server.callsTo("config/mine").size() > configs);
        assertEquals(screen.getString(R.string.pay_failed), PayScreen.text(screen, R.id.tv_pay_state));
        assertEquals(0, me.fcoin, 0);
    }
}
