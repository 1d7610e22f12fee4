/*
 * Checks one path end to end. A greeting is fetched through the remote sayHello call and sent as
 * an IM message by IMPolicy. The test then finds it in the stub server's IM store for Ann, and as
 * the newest local message in that conversation, carrying the sayhello extra.
 */
package com.zalsaro.indin.third.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.third.im.policy.IMPolicy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stub.Store;
import stub.StubServer;
import testing.ImSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class RongIMUtilsTest {

    @Test
    public void aGreetingRecordedOnTheServerGoesIntoTheConversation() {
        StubServer server = StubServer.start();
        // connect clears UserData, signs the user in, connects to IM and waits until the IM user
        // id matches.
        Store.User me = ImSession.connect(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        List<SayHelloBean> greeted = new ArrayList<>();
        // The bean comes back on another thread, so the test waits until the list holds it.
        DataManager.Companion.remoteRepository().sayHello(String.valueOf(ann.id), "2", 1).subscribe(greeted::add);
        Wait.until(() -> greeted.size() == 1);

        IMPolicy.Companion.sendGreetPolicyMsg(String.valueOf(ann.id), greeted.get(0));

        // held keeps only messages whose "to" is Ann's id, so a size of one means the greeting was
        // stored once.
        Wait.until(() -> ImSession.held(server, ann).size() == 1);
        // The server also records Ann in the sender's greeted set.
        assertTrue(me.greeted.contains(ann.id));
        JSONObject held = ImSession.held(server, ann).get(0);
        assertEquals(greeted.get(0).getContent(), held.optString("content"));
        List<Message> latest = new ArrayList<>();
        // The size is asserted right after this call without a Wait, so the callback must have run
        // before getLastestMsg returns.
        RongIMUtils.getLastestMsg(String.valueOf(ann.id), 2, new RongIMUtils.Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                latest.addAll(messages);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        assertEquals(1, latest.size());
        // The message can still be sending when read, so the test waits until it is marked SENT.
        Wait.until(() -> latest.get(0).getSentStatus() == Message.SentStatus.SENT);
        assertEquals("{\"extratype\":\"sayhello\"}", ((TextMessage) latest.get(0).getContent()).getExtra());
        // No entry is expected in the chat map after a greeting.
        assertTrue(FreeChatUtil.getChatMap().isEmpty());
    }
}
