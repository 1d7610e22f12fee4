/*
 * A single Robolectric test of the message tab, which is hosted in a plain FragmentHost and fed by
 * a stub IM server. Ann posts a text that must appear as a row with her name, the text and an
 * unread count of 1, while RxBus reports an unread total of 1. Tapping the row opens her
 * conversation, and closing the conversation brings the total back to 0. After the host resumes,
 * the row loses its badge but keeps the text.
 */
package com.zalsaro.indin.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.message.conversation.ConversationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.ImApi;
import stub.Store;
import stub.StubServer;
import testing.FragmentHost;
import testing.ImSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    /**
     * A hidden view reads as empty, so an absent unread badge compares as "".
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void anIncomingMessageIsListedWithItsUnreadCountAndOpensItsConversation() throws Exception {
        StubServer server = StubServer.start();
        Store.User me = ImSession.connect(server, "Me");
        Store.User ann = server.store.createUser("Ann");
        List<Integer> unread = new ArrayList<>();
        // Every reported count is recorded; the last entry is the current total.
        RxBus.getInstance().register(RefreshUnreadMessageCountEvent.class).subscribe(event -> unread.add(event.getCount()));
        ActivityController<FragmentHost> hostScreen = Robolectric.buildActivity(FragmentHost.class).setup();
        FragmentHost host = hostScreen.get();
        MyMessageFragment tab = new MyMessageFragment();
        // commitNow makes the fragment's view exist before the list is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.rv_conversation);

        // Ann posts a private text message addressed to Me.
        ImApi.post(server.store, "PRIVATE", ann, String.valueOf(me.id), String.valueOf(me.id),
                new JSONObject().put("kind", "text").put("content", "hi there"));

        Wait.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Ann", text(row, R.id.tv_conversation_name));
        assertEquals("hi there", text(row, R.id.tv_conversation_message));
        assertEquals("1", text(row, R.id.tv_conversation_unread));
        // The most recent unread total must be 1.
        assertEquals(1, (int) unread.get(unread.size() - 1));

        row.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The conversation is opened through a uri whose targetId query parameter is Ann's id.
        assertEquals(String.valueOf(ann.id), intent.getData().getQueryParameter("targetId"));
        // The host is paused as it would be when another screen covers it.
        hostScreen.pause();
        ActivityController<ConversationActivity> conversation = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ListView messages = conversation.get().findViewById(io.rong.imkit.R.id.rc_list);
        assertEquals("hi there", ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString());
        // The conversation is taken to destroy so that reading it is complete, after which the
        // unread total must be 0.
        conversation.pause().stop().destroy();
        assertEquals(0, (int) unread.get(unread.size() - 1));
        // Resuming the host lets the list refresh and drop the badge.
        hostScreen.resume();
        Wait.until(() -> text(list.getChildAt(0), R.id.tv_conversation_unread).isEmpty());
        assertTrue(text(list.getChildAt(0), R.id.tv_conversation_message).contains("hi there"));
    }
}
