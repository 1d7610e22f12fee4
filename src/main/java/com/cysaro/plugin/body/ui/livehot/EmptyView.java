/*
 * Built in code as a centred vertical column with an icon above one line of text, starting in the
 * no-data look. setNoDataType changes image and text together: only TYPE_FAILED picks the failure
 * pair, and any other value, including undefined ones, gives the no-data pair. The refresh
 * listener is set on the whole view, so a tap anywhere on it fires.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;

/**
 * What a list shows instead of rows: "no data" (type 1) or "failed to load" (type 3); a tap asks
 * for a refresh.
 */
public class EmptyView extends LinearLayout {
    public static final int TYPE_NO_DATA = 1;
    public static final int TYPE_FAILED = 3;

    public interface SetOnClickForEmptyView {
        void onRefreshClick();
    }

    private final ImageView icon;
    private final TextView tips;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        tips = new TextView(context);
        addView(icon);
        addView(tips);
        // Set here so the view shows the no-data pair before any caller picks a type.
        setNoDataType(TYPE_NO_DATA);
    }

    public void setNoDataType(int type) {
        icon.setImageResource(type == TYPE_FAILED ? R.drawable.ic_empty : R.drawable.ic_no_data);
        tips.setText(type == TYPE_FAILED ? R.string.tips_load_fail : R.string.tips_no_data);
    }

    public void setOnClickForEmptyView(final SetOnClickForEmptyView listener) {
        setOnClickListener(v -> listener.onRefreshClick());
    }
}
