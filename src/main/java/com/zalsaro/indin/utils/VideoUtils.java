package com.zalsaro.indin.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/** Video helpers. */
public final class VideoUtils {
    private VideoUtils() {
    }

    /** A frame of the video at the address, read over the network; an empty one when none can be read. */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoUrl, new HashMap<>());
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return frame != null ? frame : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
