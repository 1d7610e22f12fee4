package com.zalsaro.indin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The player view of the video screens: a cover over the video until it plays. */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts playing for the screen that shows it. */
    public void startPlayLogic(Context context) {
        startPlayLogic();
    }
}
