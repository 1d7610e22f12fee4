/*
 * Checks FreeChatUtil's free-chat quota for a non-VIP user, and the values DataConfig keeps. setUp
 * clears the session, allows two people and two messages, and collects each OverChatLimitEvent
 * posted on RxBus so tests can count them. sent() builds an outgoing private text message to a
 * target, with an optional extra.
 */
package com.zalsaro.indin.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class FreeChatUtilTest {
    /**
     * A new list for each test instance; it holds every over-limit event posted.
     */
    private final List<OverChatLimitEvent> overLimit = new ArrayList<>();

    @Before
    public void setUp() {
        UserData.getInstance().clear();
        FreeChatUtil.setFreeChatPerson(2);
        FreeChatUtil.setFreeChatCount(2);
        RxBus.getInstance().register(OverChatLimitEvent.class).subscribe(overLimit::add);
    }

    private static Message sent(String target, String extra) {
        TextMessage text = TextMessage.obtain("hi");
        text.setExtra(extra);
        Message message = Message.obtain(target, Conversation.ConversationType.PRIVATE, text);
        message.setSentStatus(Message.SentStatus.SENT);
        return message;
    }

    @Test
    public void quotaLimitsPeopleAndMessagesForNonVip() {
        assertTrue(FreeChatUtil.canChat("a"));
        // The message with a typed extra is expected not to count, so after these two only one
        // message is used and "a" may still chat.
        FreeChatUtil.countFreeChatMessage(sent("a", null));
        FreeChatUtil.countFreeChatMessage(sent("a", "{\"type\":\"x\"}"));
        assertTrue(FreeChatUtil.canChat("a"));
        assertTrue(overLimit.isEmpty());

        // The second counted message reaches the limit of 2, so chatting with "a" stops and one
        // event is posted.
        FreeChatUtil.countFreeChatMessage(sent("a", null));
        assertFalse(FreeChatUtil.canChat("a"));
        assertEquals(1, overLimit.size());

        FreeChatUtil.countSendMsgNumber("b");
        // With "a" and "b" both counted, the limit of 2 people is reached, so a third person "c"
        // is refused.
        assertFalse(FreeChatUtil.canChat("c"));

        UserData.getInstance().setVipLevel(1);
        // As a VIP, counting again posts no further event, so the count stays at 1.
        FreeChatUtil.countSendMsgNumber("b");
        assertEquals(1, overLimit.size());
    }

    @Test
    public void messagesWithinTheQuotaCarryTheFreeChatExtra() {
        Message allowed = FreeChatUtil.getNewHandWriteMessage(sent("a", null));
        // An allowed message gets the free-chat extra built from "handwrite_relationship". A
        // message already carrying a gift extra gives null.
        assertEquals(JsonUtils.createFreeToChatJson("handwrite_relationship"), allowed.getContent().getExtra());
        assertNull(FreeChatUtil.getNewHandWriteMessage(sent("a", "{\"type\":\"gift\"}")));

        // A message quota of zero refuses chat, and no message is produced.
        FreeChatUtil.setFreeChatCount(0);
        assertFalse(FreeChatUtil.canChat("a"));
        assertNull(FreeChatUtil.getNewHandWriteMessage(sent("a", null)));
    }

    @Test
    public void dataConfigKeepsTheGreetingTextAndDateIcons() {
        // Before any setter is called, the greeting text is the app's default string resource.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.conversation_btn_vip_Intercept),
                DataConfig.getHelloVipText());
        DataConfig.setHelloVipText("pay to greet");
        assertEquals("pay to greet", DataConfig.getHelloVipText());
        // Date type 1 maps to the dining icon, and 12 has no entry.
        assertEquals(Integer.valueOf(R.drawable.icon_dining), DataConfig.getDateType().get(1));
        assertFalse(DataConfig.getDateType().containsKey(12));
    }
}
