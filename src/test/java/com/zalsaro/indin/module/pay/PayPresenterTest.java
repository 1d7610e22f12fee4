/*
 * Buys the first coin product through three web payment channels in turn, all from one recharge
 * screen. Each order must end as the stub server reports it: paid, failed, or never settled.
 * openPage and closePage share the static page field. openPage must run first to capture the web
 * page started for result, and closePage then answers that same request as cancelled and waits for
 * the state text.
 */
package com.zalsaro.indin.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.webview.CamWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.PayApi;
import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.PayScreen;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {

    @Test
    public void webChannelOrdersEndAsTheServerSays() {
        StubServer server = StubServer.start();
        Store.User me = AppSession.signIn(server, "web buyer");
        RechargeCoinActivity screen = PayScreen.open(RechargeCoinActivity.class);

        // Doky: the provider reports the order paid while its page is open
        Store.Order order = openPage(server, me, screen, PayScreen.DOKY);
        assertEquals("doky_paytm", order.channel.channel);
        // The order is settled before its page returns, so the screen finds it paid on close, and
        // the 100 coins then reach the local user data.
        PayApi.settle(server.store, order.no, true);
        closePage(screen, R.string.pay_success);
        Wait.until(() -> UserData.getInstance().getFcoin() == 100);

        // dLocal: reported failed; BMartPay: never paid
        PayApi.settle(server.store, openPage(server, me, screen, PayScreen.DLOCAL).no, false);
        closePage(screen, R.string.pay_failed);
        // This order is never settled, so closing its page also ends as failed. The server balance
        // stays at the 100 coins from the first order.
        assertEquals("paytm_BMartPay", openPage(server, me, screen, PayScreen.BMARTPAY).channel.channel);
        closePage(screen, R.string.pay_failed);
        assertEquals(100, me.fcoin, 0);
    }

    /**
     * Holds the page most recently started for result; calls to openPage and closePage must
     * alternate.
     */
    private static ShadowActivity.IntentForResult page;

    /** Buys the first product on channel; returns the order whose page opened. */
    private static Store.Order openPage(StubServer server, Store.User me, PayActivity screen, int channel) {
        PayScreen.buy(screen, channel, 0);
        // The page is captured inside the wait because the launch can come later than the buy
        // click.
        Wait.until(() -> (page = shadowOf(screen).getNextStartedActivityForResult()) != null);
        Store.Order order = PayScreen.waitingOrder(server, me);
        // The page URL must end with the waiting order's number, which ties the page to that
        // order.
        assertTrue(page.intent.getStringExtra(CamWebViewActivity.KEY_URL).endsWith("order=" + order.no));
        return order;
    }

    private static void closePage(PayActivity screen, int state) {
        // The page always comes back cancelled, so the state shown depends only on what the server
        // reports for the order.
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        Wait.until(() -> PayScreen.text(screen, R.id.tv_pay_state).equals(screen.getString(state)));
    }
}
