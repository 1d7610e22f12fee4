/*
 * A single Robolectric test of buying VIP through Google billing against a stub server. The first
 * purchase fails because the billing client completes a purchase only after completeNextPurchase
 * is called. The second purchase must then make the user VIP level 1 for 30 days, post one
 * BuyVipSuccessEvent on RxBus, and send the viewed profile owner's id to pay/buyVip as
 * attribution.
 */
package com.zalsaro.indin.module.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.PayScreen;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    @Test
    public void purchaseMakesVipAndOpensTheGates() {
        StubServer server = StubServer.start();
        Store.User me = AppSession.signIn(server, "vip buyer");
        Store.User seen = server.store.createUser("profile owner");
        // The local VIP level starts at 0 so the screen shows the no-VIP balance text.
        UserData.getInstance().setVipLevel(0);
        List<BuyVipSuccessEvent> events = new ArrayList<>();
        // Collects every purchase event so the test can check that exactly one was posted.
        RxBus.getInstance().register(BuyVipSuccessEvent.class).subscribe(events::add);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class)
                .putExtra(OpenVipActivity.KEY_USER_ID, String.valueOf(seen.id));
        OpenVipActivity screen = PayScreen.open(OpenVipActivity.class, start);
        assertEquals(screen.getString(R.string.pay_vip_none), PayScreen.text(screen, R.id.tv_pay_balance));

        // No purchase has been armed yet, so this attempt must fail and change nothing on the
        // server or locally.
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(() -> PayScreen.text(screen, R.id.tv_pay_state).equals(screen.getString(R.string.pay_failed)));
        assertEquals(0, me.vipLevel);
        assertFalse(UserData.isVip());

        // Lets the next purchase complete.
        BillingClient.completeNextPurchase();
        PayScreen.buy(screen, PayScreen.GOOGLE, 0);
        Wait.until(UserData::isVip);
        assertEquals(1, me.vipLevel);
        // The server sets the end date to 30 days from today.
        assertEquals(LocalDate.now().plusDays(30).toString(), me.vipEndTime);
        assertEquals(1, events.size());
        assertEquals(String.valueOf(seen.id), PayScreen.lastCall(server, "pay/buyVip").param("attribution_user_id"));
    }
}
