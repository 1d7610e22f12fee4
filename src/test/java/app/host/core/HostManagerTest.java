/*
 * Tests HostManager, the singleton that forwards host-app calls to a HostDelegate and incoming IM
 * messages to a callback. Without a delegate, each call must return a neutral value and must not
 * throw. With a delegate, a dynamic proxy logs each method name and its arguments, which checks
 * that every call reaches the matching delegate method in order. It also checks that the coin
 * balance comes from the user model's diamonds string and that a message arriving before a
 * callback is set is not delivered later.
 */
package app.host.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {
    /**
     * A shared singleton, so tearDown clears the delegate and the callback to keep one test from
     * affecting the next.
     */
    private final HostManager host = HostManager.getInstance();

    @After
    public void tearDown() {
        host.setDelegate(null);
        host.setMessageCallback(null);
    }

    @Test
    public void withoutDelegateCallsGiveNeutralValues() {
        host.setDelegate(null);
        assertFalse(host.isVip());
        assertFalse(host.isRechargeSuccess());
        // With no delegate, pay type 2 comes back as 2 while 7 comes back as 1.
        assertEquals(2, host.getPayCode(2));
        assertEquals(1, host.getPayCode(7));
        assertEquals("", host.getToken());
        assertEquals("", host.getApkChannel());
        assertEquals(0, host.getUnreadCount());
        assertEquals(0.0, host.getUserCoins(), 0);
        assertNull(host.getLiveCloseListener());
        // These two return nothing; the test only requires that they do not throw.
        host.logOut();
        host.sendMessage(TextMessage.obtain("nobody hears this"));
    }

    @Test
    public void callsReachTheDelegateWithTheirArguments() {
        List<String> heard = new ArrayList<>();
        // A JDK dynamic proxy implements HostDelegate without a hand-written stub. Each call is
        // logged as its name plus deepToString of its arguments, and only the methods listed below
        // return values.
        host.setDelegate((HostDelegate) Proxy.newProxyInstance(HostDelegate.class.getClassLoader(),
                new Class<?>[]{HostDelegate.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    switch (method.getName()) {
                        case "isVip":
                            return true;
                        case "getPayCode":
                            return 9;
                        case "getToken":
                            return "tok";
                        case "getUserCoins":
                            return 12.5;
                        case "getUnreadMsgCount":
                            return 3;
                        default:
                            // Null suits void methods, but a primitive-returning method left out
                            // of this switch would fail when its null result is unboxed.
                            return null;
                    }
                }));

        assertTrue(host.isVip());
        assertEquals(9, host.getPayCode(2));
        assertEquals("tok", host.getToken());
        assertEquals(12.5, host.getUserCoins(), 0);
        assertEquals(3, host.getUnreadCount());
        // Passed as an int but logged as -4.0 below, so the delegate's setUserCoins takes a
        // double.
        host.setUserCoins(-4);
        // The names differ on the delegate side: enterLive reaches livein, leaveLive reaches
        // liveOut, and getUnreadCount reaches getUnreadMsgCount.
        host.enterLive();
        host.leaveLive();
        host.sendSignature(4, null);

        // The list must match the call sequence exactly, including the 2 passed to getPayCode and
        // the null argument of sendSignature.
        assertEquals(Arrays.asList("isVip", "getPayCode[2]", "getToken", "getUserCoins", "getUnreadMsgCount",
                "setUserCoins[-4.0]", "livein", "liveOut", "sendSignature[4, null]"), heard);
    }

    @Test
    public void sdkBalanceIsTheUserModelsDiamonds() {
        // A null user model gives 0; otherwise the diamonds string is parsed, so "15.5" gives
        // 15.5.
        host.setUserModel(null);
        assertEquals(0.0, host.getCoins(), 0);
        com.cysaro.host.utils.entity.UserMode user = new com.cysaro.host.utils.entity.UserMode();
        user.setDiamonds("15.5");
        host.setUserModel(user);
        assertEquals(15.5, host.getCoins(), 0);
    }

    @Test
    public void incomingImMessageReachesTheCallback() {
        List<Message> got = new ArrayList<>();
        // Arrives before any callback is set and is not held back, so only the later message is
        // received.
        host.onRongMessage(Message.obtain("u1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("lost")));
        host.setMessageCallback(msg -> got.add(msg));
        Message message = Message.obtain("u1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));

        host.onRongMessage(message);

        assertEquals(1, got.size());
        // The same Message instance is handed on, not a copy.
        assertSame(message, got.get(0));
    }
}
