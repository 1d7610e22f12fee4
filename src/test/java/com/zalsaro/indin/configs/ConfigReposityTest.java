/*
 * Checks ConfigReposity against a StubServer with a signed-in user. The mine-config call spreads
 * balances, VIP level and operation switches into UserData, OperationConfig, FreeChatUtil,
 * DataConfig and AgoraUtil. refreshMoney updates balances and posts a RefreshedMoneyEvent on
 * RxBus. The check strategy is stored through SpUtils only when positive. Each call answers
 * asynchronously, so tests wait on one value the response sets before reading the rest.
 */
package com.zalsaro.indin.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.StartActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.RtmPeer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ConfigReposityTest {
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Each test gets a new server and a signed-in user, whose store record the tests edit
        // before making a call.
        me = AppSession.signIn(server, "me");
    }

    @Test
    public void mineConfigStoresBalancesVipAndSwitches() {
        me.coin = 3;
        me.fcoin = 40;
        me.stamp = 5;
        me.vipLevel = 1;
        server.store.config.freeChatPersons = 4;
        server.store.config.hideVipEntrance = true;
        server.store.config.giftsClosed = false;

        ConfigReposity.Companion.getInstance().getMineDataConfig();
        // The stamp value 5 appears only once the response has been applied, so the other fields
        // can then be read.
        Wait.until(() -> UserData.getInstance().getStamp() == 5);

        assertEquals(40, UserData.getInstance().getFcoin(), 0);
        assertTrue(UserData.isVip());
        assertTrue(OperationConfig.isHideVipEntrance());
        // giftsClosed false is expected to read as gifts open.
        assertTrue(OperationConfig.isOpenGift());
        assertTrue(OperationConfig.isOpenStamp());
        assertEquals(4, FreeChatUtil.getFreeChatPerson());
        assertEquals(server.store.config.helloVipText, DataConfig.getHelloVipText());
        assertTrue(AgoraUtil.isOpenAgora());
        // The talk account is the signed-in user's id as a string.
        assertEquals(String.valueOf(me.id), AgoraUtil.getTalkAccount());
        assertEquals(10, AgoraUtil.getAudioTalkPayFcoin(), 0);

        // without talk settings voice calls close
        server.store.config.agoraAccount = null;
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        Wait.until(() -> !AgoraUtil.isOpenAgora());
        server.store.config.agoraAccount = "agora-app";
    }

    @Test
    public void refreshMoneyUpdatesBalancesAndTellsSubscribers() {
        List<RefreshedMoneyEvent> events = new ArrayList<>();
        RxBus.getInstance().register(RefreshedMoneyEvent.class).subscribe(events::add);
        me.fcoin = 88;
        me.stamp = 9;

        ConfigReposity.Companion.getInstance().refreshMoney();

        // The event arrives after the balances are written, so both balances can then be checked.
        Wait.until(() -> !events.isEmpty());
        assertEquals(88, UserData.getInstance().getFcoin(), 0);
        assertEquals(9, UserData.getInstance().getStamp());
    }

    @Test
    public void strategyIsKeptOnlyWhenPositive() throws Exception {
        server.store.config.checkStrategy = 2;
        ConfigReposity.Companion.getInstance().getCheckStrategy("Pune");
        Wait.until(() -> SpUtils.getInt(App.context, OperationConfig.KEY_CHECK_STRATEGY, 0) == 2);

        server.store.config.checkStrategy = 0;
        ConfigReposity.Companion.getInstance().getCheckStrategy("Pune");
        // A zero strategy gives no new value to wait for, so the test waits for the second request
        // to reach the server and then checks that the earlier 2 was kept.
        Wait.until(() -> server.callsTo("config/checkStrategy").size() == 2);
        assertEquals(2, SpUtils.getInt(App.context, OperationConfig.KEY_CHECK_STRATEGY, 0));
    }

    @Test
    public void theLauncherLoadsASignedInUsersConfigAndTheSignallingClientSignsIn() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Opening the launcher with a signed-in user loads the config; the RTM token is expected
        // to be "rtm-" followed by the session token.
        Wait.until(() -> AgoraUtil.getAgoraRtmToken().equals("rtm-" + me.token));

        // Another user's RTM peer invites the signed-in user; the invitation arriving at the
        // client manager with its channel id shows that the client signed in.
        RtmPeer peer = new RtmPeer(server.store.createUser("Bob"));
        peer.invite(String.valueOf(me.id), "ch-start");
        Wait.until(() -> AgoraRtmClientManager.getInstance().getRemoteInvitation() != null
                && "ch-start".equals(AgoraRtmClientManager.getInstance().getRemoteInvitation().getChannelId()));
        peer.logout();
    }
}
