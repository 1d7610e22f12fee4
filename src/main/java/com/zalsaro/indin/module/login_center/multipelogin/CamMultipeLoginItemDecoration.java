/*
 * Insets every channel icon after the first by space pixels on its left, so a row of n icons gets
 * n − 1 gaps and nothing before the first.
 */
package com.zalsaro.indin.module.login_center.multipelogin;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the chooser's channel icons: space pixels between two icons.
 */
public class CamMultipeLoginItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CamMultipeLoginItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Position 0 keeps a zero inset, and so does a view without an adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
