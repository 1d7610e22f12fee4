// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), which is
// not served: a plain player view over android.media.MediaPlayer with a cover, a title and a back
// button; it plays the URL, pauses and resumes, and reports progress while it plays.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * This stub shows no playback controls, seek bar or full-screen button, unlike the real
 * StandardGSYVideoPlayer.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int PROGRESS_INTERVAL_MS = 300;

    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::reportProgress;
    private MediaPlayer player;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private GSYVideoProgressListener progressListener;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new FrameLayout(context);
        title = new TextView(context);
        back = new ImageView(context);
        back.setContentDescription("back");
        addView(thumb);
        addView(title);
        addView(back);
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view);
    }

    public View getThumbImageView() {
        return thumb.getChildCount() > 0 ? thumb.getChildAt(0) : null;
    }

    /**
     * cacheWithPlay is ignored here. When it is true, the real player caches the stream while it
     * plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    /**
     * This stub stores the callback but never calls it. The real player reports preparing,
     * completion and errors through it.
     */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public int getCurrentState() {
        return state;
    }

    public void startPlayLogic() {
        release();
        GSYVideoManager.setCurrent(this);
        player = new MediaPlayer();
        state = CURRENT_STATE_PREPAREING;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                thumb.setVisibility(GONE);
                play();
            });
            player.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressTick);
                state = CURRENT_STATE_AUTO_COMPLETE;
                if (progressListener != null) {
                    progressListener.onProgress(100, 100, mp.getDuration(), mp.getDuration());
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            state = CURRENT_STATE_ERROR;
        }
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            player.pause();
            handler.removeCallbacks(progressTick);
            state = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void release() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        state = CURRENT_STATE_NORMAL;
    }

    private void play() {
        player.start();
        state = CURRENT_STATE_PLAYING;
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    private void reportProgress() {
        if (state != CURRENT_STATE_PLAYING) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        if (progressListener != null && duration > 0) {
            // secProgress is always 100 here. The real player passes the buffered percentage.
            progressListener.onProgress(position * 100 / duration, 100, position, duration);
        }
        if (state == CURRENT_STATE_PLAYING) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }
}
