package app.common.plugin.module.view.widget;

import android.media.MediaPlayer;

import com.cysaro.plugin.body.ui.mine.VideoDetailActivity;

/**
 * Keeps the player's size on the video screen and fits the view to it once the size is known.
 */
public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final VideoDetailActivity activity;

    public VideoSizeListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoDetailActivity.setVideoWidth(activity, width);
        VideoDetailActivity.setVideoHeight(activity, height);
        if (width > 0 && height > 0) {
            VideoDetailActivity.setAspectRatio(activity, width / (float) height);
            activity.adjustVideoSize();
        }
    }
}
