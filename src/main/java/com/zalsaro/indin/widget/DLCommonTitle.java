/*
 * A compound view that inflates its own layout into itself and keeps the back, title and action
 * views found there. Every setter works on one of those three views. Nothing is attached to the
 * back or action clicks here, so each screen wires them itself.
 */
package com.zalsaro.indin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;

/**
 * The title bar of the app's screens: a back button, the title and an optional action on the
 * right.
 */
public class DLCommonTitle extends RelativeLayout {
    private final TextView titleView;
    private final TextView saveView;
    private final View backView;

    public DLCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this RelativeLayout, which is why the
        // findViewById calls on this view find them right after.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title, this, true);
        backView = findViewById(R.id.title_back);
        titleView = findViewById(R.id.title_text);
        saveView = findViewById(R.id.title_save);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setToolTitle(String title) {
        titleView.setText(title);
    }

    public void setSaveBtnText(String text) {
        saveView.setText(text);
        // Setting the action's text is what makes it visible, whatever visibility the layout gave
        // it. Setting its click listener alone does not show it.
        saveView.setVisibility(VISIBLE);
    }

    public void setOnSaveClickListener(View.OnClickListener listener) {
        saveView.setOnClickListener(listener);
    }
}
