/*
 * Tests GiftPresenter against the StubServer with a signed-in user and an anchor user, reading
 * each result from the Inbox the presenter was given. Each test calls a presenter method, awaits a
 * message with a given what-code, then checks the payload and the store's state, such as silver
 * balances and the gift log. Tests clear inbox.messages between steps so that a later await cannot
 * match an earlier message. HostManager is a singleton, so tearDown removes any delegate a test
 * installed before the next test runs.
 */
package app.live.gift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.host.core.HostDelegate;
import app.host.core.HostManager;
import app.main.module.live.bean.GiftItem;
import io.rong.message.TextMessage;
import stub.Store;
import stub.StubServer;
import testing.Inbox;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GiftPresenterTest {
    private StubServer server;
    private Store.User me;
    private Store.User anchor;
    /**
     * JUnit builds a new test instance for each test, so every test starts with its own empty
     * Inbox.
     */
    private final Inbox inbox = new Inbox();
    private GiftPresenter presenter;

    @Before
    public void setUp() {
        server = Sdk.server();
        me = Sdk.signIn(server, "me");
        anchor = server.store.createUser("anchor");
        // The presenter is built after signIn, so its requests carry the signed-in session.
        presenter = new GiftPresenter(inbox);
    }

    @After
    public void tearDown() {
        // One test installs a proxy delegate; clearing it keeps that delegate out of later tests
        // in the same process.
        HostManager.getInstance().setDelegate(null);
    }

    @SuppressWarnings("unchecked")
    private List<GiftItem> loadGifts() {
        presenter.loadGifts();
        List<GiftItem> gifts = (List<GiftItem>) inbox.await(GiftPresenter.MSG_GIFT_LIST).obj;
        inbox.messages.clear();
        return gifts;
    }

    @Test
    public void catalogueLoadsOnceAndFallsBackToTheCache() {
        List<GiftItem> gifts = loadGifts();
        // The presenter posts one item per gift in the store; the first is Rose at 10 coins and
        // comes preselected.
        assertEquals(server.store.gifts.size(), gifts.size());
        assertEquals("Rose", gifts.get(0).getName());
        assertEquals(10, gifts.get(0).getfCoin());
        assertTrue(gifts.get(0).isSelect());

        // the server refuses (no session): the cached catalogue is posted, once
        HostManager.getInstance().getUserModel().setSs("expired");
        presenter.loadGifts();
        inbox.await(GiftPresenter.MSG_GIFT_LIST);
        // Exactly one message shows the fallback posts the cached list once, not once for the
        // cache and again for the failure.
        assertEquals(1, inbox.messages.size());
        assertEquals(gifts.size(), ((List<?>) inbox.messages.get(0).obj).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void giftInfoGivesBalanceAndQuantities() {
        // The balance is set straight on the store user; the info map reports it back as
        // afterConsumeSilvers.
        me.silver = 120;

        presenter.loadGiftInfo(String.valueOf(anchor.id), String.valueOf(me.id));

        Map<String, Object> info = (Map<String, Object>) inbox.await(GiftPresenter.MSG_GIFT_INFO).obj;
        assertEquals(120, info.get("afterConsumeSilvers"));
        assertEquals("me", info.get("nickname"));
        // The quantity choices come from the presenter after the info load, not from the message
        // payload.
        assertArrayEquals(new Integer[]{1, 10, 99}, (Integer[]) presenter.getNumList().get("numArray"));
    }

    @Test
    public void sendingAGiftInACallCostsSilverAndIsRefusedWhenShort() {
        // Worked numbers: the first send takes 60 down to 10, so the second gift costs 50; the
        // second send needs 50 with 10 left, so it is refused and the balance stays 10.
        GiftItem heart = loadGifts().get(1);
        me.silver = 60;

        presenter.sendGift(heart, String.valueOf(anchor.id), "call-1", "call", "", 1);
        Message sent = inbox.await(GiftPresenter.MSG_SEND_GIFT_SUCCESS);
        assertEquals(10, sent.arg1);
        assertEquals(0, sent.arg2);
        assertEquals(10, me.silver);

        presenter.sendGift(heart, String.valueOf(anchor.id), "call-1", "call", "", 1);
        inbox.await(GiftPresenter.MSG_SILVER_SHORTAGE);
        assertEquals(10, me.silver);
        assertTrue(server.store.giftLog.contains(me.id + "->" + anchor.id + ":2x1"));
        // Only one log entry from me shows that the refused send reached no gift record.
        assertEquals(1, server.store.giftLog.stream().filter(g -> g.startsWith(me.id + "->")).count());
    }

    @Test
    public void aChatGiftAlsoSendsTheGiftMessage() throws Exception {
        List<TextMessage> sent = new ArrayList<>();
        // The proxy records each TextMessage passed to sendMessage and returns null for every
        // method, including the ones it ignores.
        HostManager.getInstance().setDelegate((HostDelegate) Proxy.newProxyInstance(HostDelegate.class.getClassLoader(),
                new Class<?>[]{HostDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        sent.add((TextMessage) args[0]);
                    }
                    return null;
                }));
        GiftItem rose = loadGifts().get(0);
        // Exactly Rose's price of 10, so a successful send leaves the balance at 0.
        me.silver = 10;

        presenter.sendGiftWithMessage(rose, String.valueOf(anchor.id), "chat-1");

        inbox.await(GiftPresenter.MSG_SEND_GIFT_SUCCESS);
        assertEquals(0, me.silver);
        // The gift message's extra is JSON; targetId is the anchor id with an "a" prefix and
        // presentId is the first gift's id.
        JSONObject extra = new JSONObject(sent.get(0).getExtra());
        assertEquals("chat_gift", extra.getString("extratype"));
        assertEquals("a" + anchor.id, extra.getString("targetId"));
        assertEquals("1", extra.getString("presentId"));
    }
}
