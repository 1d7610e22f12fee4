package app.common.base.core.utils;

import android.graphics.Bitmap;

public final class ImageUtils {
    /** The largest side of a bitmap that every device's GPU can draw as one texture. */
    private static final int MAX_BITMAP_SIZE = 4096;

    private ImageUtils() {
    }

    public static int getMaxBitmapSize() {
        return MAX_BITMAP_SIZE;
    }

    /** The bitmap scaled to fit a box of these sides, either way round, keeping its shape. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = Math.min(Math.max(width, height) / (float) longSide, Math.min(width, height) / (float) shortSide);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
