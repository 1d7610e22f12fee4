/*
 * Buys the second stamp product through a completed Google Play purchase. It checks that the
 * stamps are credited on the server and locally, shown in the balance text, and announced by one
 * success event.
 */
package com.zalsaro.indin.module.recharge;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BuyStampSuccessEvent;
import com.zalsaro.indin.events.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.PayScreen;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class RechargeStampActivityTest {

    @Test
    public void googlePurchaseCreditsStamps() {
        StubServer server = StubServer.start();
        Store.User me = AppSession.signIn(server, "stamp buyer");
        // Starting from 3 stamps, the expected total of 63 shows that product index 1 adds 60
        // stamps to the balance rather than replacing it.
        me.stamp = 3;
        List<BuyStampSuccessEvent> events = new ArrayList<>();
        RxBus.getInstance().register(BuyStampSuccessEvent.class).subscribe(events::add);
        RechargeStampActivity screen = PayScreen.open(RechargeStampActivity.class);

        BillingClient.completeNextPurchase();
        PayScreen.buy(screen, PayScreen.GOOGLE, 1);
        Wait.until(() -> UserData.getInstance().getStamp() == 63);
        assertEquals(63, me.stamp);
        assertEquals(screen.getString(R.string.pay_stamp_balance, 63), PayScreen.text(screen, R.id.tv_pay_balance));
        assertEquals(1, events.size());
    }
}
