/*
 * Plays one video full screen from a URI passed in the intent. A looping loading animation and the
 * thumbnail show until the player is prepared, and then playback starts by itself. Tapping the
 * playing video, or leaving the activity, pauses it and records the position; the play button or
 * onResume seeks back there and plays again. The completed flag, set when playback ends, keeps
 * onPause and onDestroy from pausing a finished video. The static accessors let VideoSizeListener
 * read and write the video size and aspect ratio, which adjustVideoSize uses to fit the video to
 * the screen.
 */
package com.cysaro.plugin.body.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoaderManager;
import app.common.plugin.module.view.widget.VideoSizeListener;

public class VideoDetailActivity extends BaseActivity {
    public FullScreenVideoView videoView = null;
    public ImageView playButton = null;
    public SimpleDraweeView thumbView = null;
    public ImageView loadingView = null;
    public ImageView backButton = null;
    public TextView indexText = null;
    public boolean paused;
    public int pausePosition;
    public boolean completed = false;
    public AnimationDrawable loadingAnimation = null;
    public float aspectRatio;
    public int measuredWidth;
    public int measuredHeight;
    public int videoWidth;
    public int videoHeight;

    /**
     * "index" and "count" are shown as "index/count" exactly as passed, so the caller chooses the
     * numbering base.
     */
    public static void start(Activity activity, String uri, String thumb, int totalCount, int currentIndex) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("thumb", thumb);
        intent.putExtra("count", totalCount);
        intent.putExtra("index", currentIndex);
        activity.startActivity(intent);
    }

    // Accessors used by the video size listener
    public static int getVideoWidth(VideoDetailActivity activity) {
        return activity.videoWidth;
    }

    /**
     * Each setter returns the value it stored, so a call can be used inside an expression.
     */
    public static int setVideoWidth(VideoDetailActivity activity, int width) {
        activity.videoWidth = width;
        return width;
    }

    public static int getVideoHeight(VideoDetailActivity activity) {
        return activity.videoHeight;
    }

    public static int setVideoHeight(VideoDetailActivity activity, int height) {
        activity.videoHeight = height;
        return height;
    }

    public static float setAspectRatio(VideoDetailActivity activity, float ratio) {
        activity.aspectRatio = ratio;
        return ratio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_detail);
        String uri = getIntent().getStringExtra("uri");

        playButton = findViewById(R.id.video_detail_play);
        videoView = findViewById(R.id.video_detail_vv);
        thumbView = findViewById(R.id.video_detail_pic);
        loadingView = findViewById(R.id.video_detail_loading);
        // The loading image's drawable must be an AnimationDrawable for this cast;
        // setOneShot(false) loops it until onPrepared stops it.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();

        playButton.setOnClickListener(v -> {
            // Seeks back only after a recorded pause. Otherwise start() plays from where the
            // player stands. A replay after the end counts as playing again.
            if (paused) {
                paused = false;
                videoView.seekTo(pausePosition);
            }
            completed = false;
            videoView.start();
            playButton.setVisibility(View.GONE);
        });

        videoView.setVideoURI(Uri.parse(uri));
        videoView.setOnCompletionListener(mp -> {
            completed = true;
            playButton.setVisibility(View.VISIBLE);
        });
        // Once prepared, the loading and thumbnail views are hidden, the size listener is attached
        // to the MediaPlayer, and playback starts without a tap.
        videoView.setOnPreparedListener(mp -> {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
            thumbView.setVisibility(View.GONE);
            mp.setOnVideoSizeChangedListener(new VideoSizeListener(VideoDetailActivity.this));
            videoView.start();
        });
        ImageLoaderManager.getInstance().displayImage(thumbView, getIntent().getStringExtra("thumb"));
        thumbView.setVisibility(View.VISIBLE);

        backButton = findViewById(R.id.video_detail_back);
        backButton.setOnClickListener(v -> {
            finish();
        });

        indexText = findViewById(R.id.video_detail_index_tv);
        // Missing extras default to 0, which shows "0/0".
        int total = getIntent().getIntExtra("count",0);
        int index = getIntent().getIntExtra("index",0);
        indexText.setText(index + "/" + total);

        // Only a playing video reacts to a tap; a paused one waits for the play button.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                paused = true;
                pausePosition = videoView.getCurrentPosition();
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!completed) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the video has ended, nothing is recorded here, so onResume does not seek or
        // restart it.
        if (!completed) {
            paused = true;
            pausePosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is set both by a tap and by onPause, so returning to the activity after a
        // tap-pause also resumes playback.
        if (paused) {
            paused = false;
            videoView.seekTo(pausePosition);
            videoView.start();
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fits the video inside the screen while keeping aspectRatio. A screen wider than the video
     * fills the height; otherwise it fills the width. For example, 1080x1920 (0.5625) against 16:9
     * (about 1.778) takes the width branch, giving 1080 x 607.
     */
    public void adjustVideoSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float ratio = aspectRatio;
        if (screenWidth/(float) screenHeight > ratio) {
            measuredHeight = screenHeight;
            measuredWidth = (int) ( measuredHeight * ratio);
        } else {
            measuredWidth = screenWidth;
            measuredHeight = (int) (measuredWidth / ratio);
        }
        // The new size is applied only on the next layout pass, hence requestLayout.
        videoView.setMeasure(measuredWidth, measuredHeight);
        videoView.requestLayout();
    }
}
