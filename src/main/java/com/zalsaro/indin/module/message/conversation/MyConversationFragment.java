/*
 * Extends Rong's conversation fragment to use a custom message list adapter and to let an optional
 * listener intercept send, voice-input, image-result and resend events. A listener returning true
 * consumes the event; otherwise the superclass handles it as usual. The listener is read on every
 * event, so replacing it takes effect from the next event on.
 */
package com.zalsaro.indin.module.message.conversation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

import java.util.LinkedHashMap;

public class MyConversationFragment extends io.rong.imkit.fragment.ConversationFragment {

    /**
     * Public as well as settable through setOnToggleClickListener, so either route replaces the
     * same single listener.
     */
    public OnToggleClickListener onToggleClickListener;

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Returns a MyMessageListAdapter built with the given context instead of the default
        // adapter.
        return new MyMessageListAdapter(context);
    }

    // each handler falls back to the default behaviour unless a listener is set and consumes the event
    @Override
    public void onImageResult(LinkedHashMap<String, Integer> photos, boolean full) {
        if (onToggleClickListener == null || !onToggleClickListener.onImageResult(photos, full))
            super.onImageResult(photos, full);
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (onToggleClickListener == null || !onToggleClickListener.onSendToggleClick(v, text))
            super.onSendToggleClick(v, text);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (onToggleClickListener == null || !onToggleClickListener.onVoiceInputToggleTouch(v, event))
            super.onVoiceInputToggleTouch(v, event);
    }

    @Override
    public void onResendItemClick(Message message) {
        if (onToggleClickListener == null || !onToggleClickListener.onResendItemClick(message))
            super.onResendItemClick(message);
    }

    /**
     * Passing null leaves all four events to the default handling.
     */
    public void setOnToggleClickListener(OnToggleClickListener onToggleClickListener) {
        this.onToggleClickListener = onToggleClickListener;
    }

    /**
     * Each method returns true when it has fully handled the event; false lets the fragment run
     * its default behaviour for that event.
     */
    public interface OnToggleClickListener {
        boolean onSendToggleClick(View v, String text);

        boolean onVoiceInputToggleTouch(View v, MotionEvent event);

        boolean onImageResult(LinkedHashMap<String, Integer> photos, boolean full);

        boolean onResendItemClick(Message message);

    }

}
