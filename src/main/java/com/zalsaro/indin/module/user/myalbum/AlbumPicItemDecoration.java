/*
 * Insets each grid cell by half the spacing on every side, so neighbouring cells end up spaceDp
 * apart.
 */
package com.zalsaro.indin.module.user.myalbum;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.utils.DensityUtil;

/**
 * Even spacing of spaceDp around the cells of a grid.
 */
public class AlbumPicItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceDp;

    public AlbumPicItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Float division keeps odd values: spaceDp 5 gives 2.5dp per side before conversion to
        // pixels.
        int half = DensityUtil.dp2px(view.getContext(), spaceDp / 2f);
        outRect.set(half, half, half, half);
    }
}
