// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer), which is not served; see
// StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress is a percentage of the duration; positions are in milliseconds. */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
