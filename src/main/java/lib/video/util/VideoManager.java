package lib.video.util;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The app's one video player. */
public final class VideoManager {
    private VideoManager() {
    }

    /** Stops and frees the player that played last. */
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
