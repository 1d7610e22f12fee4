/*
 * Posts a CHATROOM message and then a PRIVATE message from Ann through the stub IM API and checks
 * how each is routed. Both reach the host's message callback, in the order they were sent. Only
 * the chat room message reaches the chat room listener, and a single conversation-refresh event is
 * posted. The conversation list then holds one conversation, whose latest message is text.
 */
package com.zalsaro.indin.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.events.RefreshConversationListEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.im.RongIMUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.host.core.HostManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stub.ImApi;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class PrivateMsgManagerTest {

    @Test
    public void incomingPrivateAndChatRoomMessagesAreRoutedAndReachTheHost() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = ImSession.connect(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        List<Message> host = new ArrayList<>();
        List<Message> room = new ArrayList<>();
        List<RefreshConversationListEvent> refreshed = new ArrayList<>();
        // Every message handed to the host is collected here, in arrival order.
        HostManager.getInstance().setMessageCallback(host::add);
        PrivateMsgManager.getInstance().addReceiveChatroomMsgNotify(room::add);
        RxBus.getInstance().register(RefreshConversationListEvent.class).subscribe(refreshed::add);

        ImApi.post(server.store, "CHATROOM", ann, "room-1", String.valueOf(me.id), new JSONObject().put("kind", "text").put("content", "to the room"));
        ImApi.post(server.store, "PRIVATE", ann, String.valueOf(me.id), String.valueOf(me.id), new JSONObject().put("kind", "text").put("content", "to you"));

        // The test waits for both messages, since they arrive asynchronously; index 0 is the chat
        // room message, posted first.
        Wait.until(() -> host.size() == 2);
        assertEquals(Conversation.ConversationType.CHATROOM, host.get(0).getConversationType());
        assertEquals("room-1", host.get(0).getTargetId());
        // Only one message reached the chat room listener, and it carries the chat room text.
        assertEquals(1, room.size());
        assertEquals("to the room", ((TextMessage) room.get(0).getContent()).getContent());
        // The private message's target is the sender's id, and its user info carries the sender's
        // name from the store.
        assertEquals(String.valueOf(ann.id), host.get(1).getTargetId());
        assertEquals("Ann", host.get(1).getContent().getUserInfo().getName());
        // Two messages arrived but only one refresh event was posted.
        assertEquals(1, refreshed.size());
        List<Conversation> conversations = new ArrayList<>();
        RongIMUtils.getConversationList(new RongIMUtils.Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.addAll(list);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // The result is read right after the request, so this callback is expected to have run
        // already.
        assertEquals(1, conversations.size());
        assertTrue(conversations.get(0).getLatestMessage() instanceof TextMessage);
        // The listener is removed from the singleton manager so it does not outlive this test.
        PrivateMsgManager.getInstance().removeReceiveChatroomMsgNotify();
    }
}
