// Replacement for RongCloud IMKit's io.rong.imkit.widget.adapter.MessageListAdapter: the rows of a
// conversation's message list, one text row per message, own messages on the end side; a failed one
// is marked, and tapping it resends it (ConversationFragment).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Each row here is a bare TextView holding a short text summary of the message. IMKit's adapter
 * draws each message type through its own message provider, with avatars and bubbles.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Message> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Shows these messages, oldest first. */
    public void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Message message = getItem(position);
        boolean own = message.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(own ? Gravity.END : Gravity.START);
        row.setPadding(24, 12, 24, 12);
        row.setText(summary(message.getContent()) + (message.getSentStatus() == Message.SentStatus.FAILED ? "  (!)" : ""));
        return row;
    }

    protected String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[Image]";
        } else if (content instanceof VoiceMessage) {
            return "[Voice] " + ((VoiceMessage) content).getDuration() + "\"";
        }
        return "";
    }
}
