// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer), which is not served: the player's
// callbacks; the app only clears them, so none is declared.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
