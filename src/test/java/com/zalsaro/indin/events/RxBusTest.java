/*
 * Checks that RxBus delivers each posted event only to subscribers registered for its class. It
 * also checks that an EventObserver built with a presenter stops receiving once that presenter
 * detaches its view.
 */
package com.zalsaro.indin.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postReachesSubscribersOfThatTypeOnly() {
        List<Object> money = new ArrayList<>();
        List<Object> vip = new ArrayList<>();
        RxBus.getInstance().register(RefreshedMoneyEvent.class).subscribe(money::add);
        RxBus.getInstance().register(BuyVipSuccessEvent.class).subscribe(vip::add);

        // Two money events and one VIP event are posted, so the counts are expected to be 2 and 1.
        RxBus.getInstance().post(new RefreshedMoneyEvent("a"));
        RxBus.getInstance().post(new BuyVipSuccessEvent("b"));
        RxBus.getInstance().post(new RefreshedMoneyEvent("c"));

        assertEquals(2, money.size());
        assertEquals(1, vip.size());
        assertTrue(RxBus.getInstance().hasObservers());
    }

    @Test
    public void eventObserverHandsItsSubscriptionToThePresenter() {
        // An anonymous subclass gives a concrete presenter for the observer to hand its
        // subscription to.
        BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
        };
        List<Object> heard = new ArrayList<>();
        RxBus.getInstance().register(UserInfoChangeEvent.class).subscribe(new EventObserver<UserInfoChangeEvent>(presenter) {
            @Override
            public void onNext(UserInfoChangeEvent event) {
                heard.add(event);
            }
        });
        RxBus.getInstance().post(new UserInfoChangeEvent("one"));

        // Detaching is expected to end the subscription the observer handed over, so only the
        // first event is heard.
        presenter.detachView();
        RxBus.getInstance().post(new UserInfoChangeEvent("two"));

        assertEquals(1, heard.size());
    }
}
