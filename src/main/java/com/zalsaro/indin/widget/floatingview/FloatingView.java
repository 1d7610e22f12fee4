/*
 * Keeps one app-wide floating image button and moves it between screens. attach removes any button
 * left on another screen, then adds a fresh one to the given activity's content frame, pinned to
 * the bottom-end corner. detach removes the button only when it sits on that activity's content. A
 * tap starts ApprochActivity from the activity the button was attached to.
 */
package com.zalsaro.indin.widget.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.approch.ApprochActivity;
import com.zalsaro.indin.utils.DensityUtil;

/**
 * A small floating button laid over the current screen; attach shows it there, detach removes it.
 * A tap opens the random match.
 */
public class FloatingView {
    /**
     * The single shared instance; the button it holds follows whichever activity last called
     * attach.
     */
    private static final FloatingView INSTANCE = new FloatingView();
    /**
     * Null before the first attach and after each detach; otherwise the button last added to a
     * content frame.
     */
    private ImageView view;

    public static FloatingView get() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Attaching again to the same screen keeps the existing button instead of stacking a
        // second one on top of it.
        if (view != null && view.getParent() == content) {
            return;
        }
        // A button still on a previous screen's content is pulled off first, so at most one is
        // ever attached at a time.
        detachView();
        view = new ImageView(activity);
        view.setId(R.id.floating_view);
        view.setImageResource(R.drawable.ic_floating);
        // The listener holds the activity passed here, so a tap opens the next screen from that
        // activity.
        view.setOnClickListener(v -> ApprochActivity.Companion.start(activity));
        // 56 dp square; dp2px turns it into pixels for this screen's density.
        int size = DensityUtil.dp2px(activity, 56);
        // FrameLayout params carry the gravity that pins the button to the bottom-end corner, 120
        // dp above the bottom and 16 dp from the right edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = DensityUtil.dp2px(activity, 120);
        params.rightMargin = DensityUtil.dp2px(activity, 16);
        content.addView(view, params);
    }

    public void detach(Activity activity) {
        // Comparing against this activity's own content means a late detach from a screen that has
        // already handed the button to another screen leaves it where it is.
        if (view != null && view.getParent() == activity.findViewById(android.R.id.content)) {
            detachView();
        }
    }

    private void detachView() {
        // Removes the button from whatever parent it has, then drops the reference so the next
        // attach builds a new view.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
