/*
 * Converts density-independent pixels to pixels for the context's screen, rounding to the nearest
 * pixel: 10 dp at density 1.5 gives 15 px.
 */
package app.common.host.core.util;

import android.content.Context;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
