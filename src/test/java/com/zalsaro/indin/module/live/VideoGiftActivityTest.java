/*
 * Robolectric tests that drive the gift panel against a stub server. setUp starts the server,
 * connects and signs in the local user, then creates the anchor who receives gifts. openInChat
 * asks HostManager to open the panel and waits until both the gift list and the balance have
 * loaded. Each test then taps the first gift and checks three things: the balance shown and stored
 * on the server, the result text, and the chat messages that giftMessages finds by the chat_gift
 * marker in their content extra.
 */
package com.zalsaro.indin.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.host.core.HostManager;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Sdk;
import testing.Screens;

/** The gift panel the SDK opens through HostManager.openPresentDialog, in a chat. */
@RunWith(RobolectricTestRunner.class)
public class VideoGiftActivityTest {
    private StubServer server;
    private Store.User me;
    private Store.User anchor;

    /**
     * The server is started first because ImSession.connect receives it and Sdk.signIn receives
     * the user it creates.
     */
    @Before
    public void setUp() {
        server = StubServer.start();
        me = ImSession.connect(server, "me");
        Sdk.signIn(me);
        anchor = server.store.createUser("anchor");
    }

    private VideoGiftActivity openInChat() {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", String.valueOf(anchor.id));
        bundle.putString("nickname", anchor.nickname);
        bundle.putString("callId", "");
        HostManager.getInstance().openPresentDialog(Screens.caller(), bundle);
        // The panel is built from the intent that openPresentDialog actually started, so the
        // extras under test are the ones the SDK put there.
        VideoGiftActivity panel = Screens.open(VideoGiftActivity.class, Screens.started());
        // Both conditions are awaited because a tap before the adapter is filled would find no
        // view holder at position 0, and the balance assertions need the loaded value.
        Screens.until(() -> gifts(panel).getAdapter().getItemCount() > 0
                && !Screens.text(panel, R.id.tv_gift_balance).isEmpty());
        return panel;
    }

    private static RecyclerView gifts(VideoGiftActivity panel) {
        return panel.findViewById(R.id.rv_gifts);
    }

    private static List<JSONObject> giftMessages(StubServer server) {
        List<JSONObject> found = new ArrayList<>();
        // Iterates under the list's own lock so that messages the stub server adds meanwhile
        // cannot disturb the loop.
        synchronized (server.store.imMessages) {
            for (JSONObject message : server.store.imMessages) {
                // Only the extra string is inspected; a message counts as a gift when that string
                // contains chat_gift.
                String extra = message.optJSONObject("content").optString("extra");
                if (extra.contains("chat_gift")) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    @Test
    public void anAffordableGiftIsPaidOnTheServerAndSentAsAChatMessage() throws Exception {
        // 25 silver is enough for the first gift; the balance falls to 15 after the tap, so the
        // gift at position 0 costs 10 here (25 - 10 = 15).
        me.silver = 25;
        VideoGiftActivity panel = openInChat();
        assertEquals("anchor", Screens.text(panel, R.id.tv_gift_to));
        // The panel must list every gift the store holds, one row each.
        assertEquals(server.store.gifts.size(), gifts(panel).getAdapter().getItemCount());
        assertEquals("25", Screens.text(panel, R.id.tv_gift_balance));

        gifts(panel).findViewHolderForAdapterPosition(0).itemView.performClick();

        // The displayed balance is awaited before the server-side field is checked, so both
        // reflect the finished payment.
        Screens.until(() -> Screens.text(panel, R.id.tv_gift_balance).equals("15"));
        assertEquals(15, me.silver);
        assertEquals(panel.getString(R.string.gift_sent), Screens.text(panel, R.id.tv_gift_result));
        Screens.until(() -> !giftMessages(server).isEmpty());
        JSONObject message = giftMessages(server).get(0);
        // The recipient is addressed as the anchor's id with an "a" prefix, e.g. id 3 gives "a3".
        assertEquals("a" + anchor.id, message.getString("to"));
        // The extra is itself a JSON string inside content, so it is parsed again to read the
        // presentId of the first gift.
        assertEquals("1", new JSONObject(message.getJSONObject("content").getString("extra")).getString("presentId"));
    }

    @Test
    public void aGiftBeyondTheBalanceShowsTheShortageAndOffersRecharge() {
        // 5 silver is below the 10 that the first gift costs in the other test, so the purchase
        // must be refused.
        me.silver = 5;
        VideoGiftActivity panel = openInChat();

        gifts(panel).findViewHolderForAdapterPosition(0).itemView.performClick();

        Screens.until(() -> panel.findViewById(R.id.tv_gift_recharge).getVisibility() == View.VISIBLE);
        assertEquals(panel.getString(R.string.gift_silver_short), Screens.text(panel, R.id.tv_gift_result));
        // A refused gift leaves the stored balance untouched and sends no chat message.
        assertEquals(5, me.silver);
        assertTrue(giftMessages(server).isEmpty());
        panel.findViewById(R.id.tv_gift_recharge).performClick();
        // Tapping the recharge link must start the coin recharge screen.
        Intent recharge = Screens.started();
        assertEquals(RechargeCoinActivity.class.getName(), recharge.getComponent().getClassName());
    }
}
