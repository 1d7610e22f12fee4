/*
 * Converts dp to pixels by the screen density, rounded to the nearest pixel: 10 dp at density 2.75
 * gives 27.5, which rounds to 28 px.
 */
package com.zalsaro.indin.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
