package com.zalsaro.indin.module.message.conversation;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * The message rows of MyConversationFragment: the IM kit's rows.
 */
public class MyMessageListAdapter extends MessageListAdapter {

    public MyMessageListAdapter(Context context) {
        super(context);
    }
}
