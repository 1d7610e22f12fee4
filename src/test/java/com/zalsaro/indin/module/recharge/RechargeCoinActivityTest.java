/*
 * Checks Google Play billing purchases on the coin recharge screen against the stub server. Setup
 * resets the local buy-coin-success flag, so each test starts from false. The first test shows
 * that an unpaid purchase leaves a waiting order and no coins, and that a completed purchase then
 * credits 100 coins, sets the flag and posts one success event. The second test, on a new order,
 * offers first the spent purchase and then a copy with an altered token under the old signature,
 * and expects both to be refused.
 */
package com.zalsaro.indin.module.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BuyCoinSuccessEvent;
import com.zalsaro.indin.events.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.PayApi;
import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.PayScreen;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class RechargeCoinActivityTest {
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = AppSession.signIn(server, "buyer");
        UserData.getInstance().setBuyCoinSuccess(false);
    }

    @Test
    public void googlePurchaseIsCreditedOnlyOncePaid() {
        List<BuyCoinSuccessEvent> events = new ArrayList<>();
        // Events are collected from the bus before the screen opens, so any success event from a
        // purchase is counted.
        RxBus.getInstance().register(BuyCoinSuccessEvent.class).subscribe(events::add);
        RechargeCoinActivity screen = PayScreen.open(RechargeCoinActivity.class);

        // the billing stand-in answers unpaid
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(() -> PayScreen.text(screen, R.id.tv_pay_state).equals(screen.getString(R.string.pay_failed)));
        assertEquals(0, me.fcoin, 0);
        assertEquals("google_play", PayScreen.waitingOrder(server, me).channel.channel);
        assertFalse(UserData.getInstance().isBuyCoinSuccess());

        // After this call the next purchase completes, so the second buy is paid.
        BillingClient.completeNextPurchase();
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(() -> UserData.getInstance().getFcoin() == 100);
        assertEquals(100, me.fcoin, 0);
        assertEquals(screen.getString(R.string.pay_success), PayScreen.text(screen, R.id.tv_pay_state));
        assertEquals(screen.getString(R.string.pay_coin_balance, 100), PayScreen.text(screen, R.id.tv_pay_balance));
        assertTrue(UserData.getInstance().isBuyCoinSuccess());
        // Exactly one event is expected, so the earlier unpaid attempt must not have posted one.
        assertEquals(1, events.size());
    }

    @Test
    public void forgedOrReusedPurchasesAreRefused() {
        RechargeCoinActivity screen = PayScreen.open(RechargeCoinActivity.class);
        BillingClient.completeNextPurchase();
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(() -> me.fcoin == 100);
        // The check call for the paid purchase is read back for its purchase JSON and signature,
        // which are reused below.
        StubServer.Call paid = PayScreen.lastCall(server, "pay/checkInApp");
        String json = paid.param("order_json");
        String signature = paid.param("signature");

        // a new order, offered the spent purchase, then one with a new token under the old signature
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(() -> PayScreen.text(screen, R.id.tv_pay_state).equals(screen.getString(R.string.pay_failed)));
        String order = PayScreen.waitingOrder(server, me).no;
        // Pulls the purchaseToken value out of the JSON with a regex; for example,
        // ..."purchaseToken":"abc"... gives abc.
        String token = json.replaceAll(".*\"purchaseToken\":\"([^\"]+)\".*", "$1");
        // The first offer is the spent purchase unchanged. The second is the same JSON with an x
        // added to the token, so it no longer matches the signature.
        for (String purchase : new String[]{json, json.replace(token, token + "x")}) {
            ((TextView) screen.findViewById(R.id.tv_pay_state)).setText("");
            screen.getPayPresenter().checkInAppPayState(order, purchase, signature);
            Wait.until(() -> PayScreen.text(screen, R.id.tv_pay_state).equals(screen.getString(R.string.pay_failed)));
        }
        assertEquals(100, me.fcoin, 0);
        // Both refusals leave the balance at 100 coins and the new order still waiting.
        assertEquals(PayApi.WAITING, server.store.orders.get(order).state);
    }
}
