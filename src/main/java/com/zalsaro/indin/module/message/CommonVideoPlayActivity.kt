/*
 * Plays one video full screen with an optional cover image, taking the image and video URLs from
 * intent extras and using the GSY video player. start() puts both URLs into the launching intent
 * and sets a shared static flag. initVideo() reads the extras, sets the cover, shows the back
 * button and starts playback. When the flag is set, the activity listens to playback progress and
 * closes itself near the end. The lifecycle callbacks pause, resume and release the player.
 */
package com.zalsaro.indin.module.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import kotlinx.android.synthetic.main.activity_full_cover_video.*

class CommonVideoPlayActivity : BaseActivity(), GSYVideoProgressListener {

    companion object {
        const val IMAGE = "image"
        const val VIDEO = "video"

        /**
         * This is static, so every instance shares it, and it keeps the value from the last
         * start() call until it is set again.
         */
        var isAutoFinishBack = false

        fun getIsAutoFinishBack(): Boolean = isAutoFinishBack

        @JvmStatic
        fun start(context: Context, imagUrl: String, videoUrl: String, autoFinishBack: Boolean = false) {
            val intent = Intent(context, CommonVideoPlayActivity::class.java).apply {
                putExtra(IMAGE, imagUrl)
                putExtra(VIDEO, videoUrl)
            }
            context.startActivity(intent)
            isAutoFinishBack = autoFinishBack
        }
    }

    private var isAutoFinishBack = false

    override val layoutId: Int
        get() = R.layout.activity_full_cover_video

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun initView() {
        super.initView()

        initVideo()
    }

    private fun initVideo() {
        val imageUrl = intent.getStringExtra(IMAGE)
        val videoUrl = intent.getStringExtra(VIDEO)

        if (imageUrl != null) {
            //增加封面
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.getInstance().load(imageUrl)
                .with(this).into(imageView)
            videoPlayer.thumbImageView = imageView
        }

        // A missing video extra is passed as an empty URL rather than null.
        videoPlayer.setUp(videoUrl ?: "", false, "")

        videoPlayer.titleTextView.visibility = View.GONE

//设置返回键
        videoPlayer.backButton.visibility = View.VISIBLE

        videoPlayer.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        // The progress listener, and so the auto-close in onProgress, is only attached when
        // start() set the flag.
        if (getIsAutoFinishBack()) {
            videoPlayer.setGSYVideoProgressListener(this)
        }

// 开始播放，即调用 startPlayLogic
        videoPlayer.startPlayLogic(this)

    }

    override fun onBackPressed() {
        // Callbacks are detached first so that a later progress tick cannot call onBackPressed
        // again while the activity is finishing.
        videoPlayer.setVideoAllCallBack(null)
        videoPlayer.setGSYVideoProgressListener(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the video players once this screen is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()
    }

    override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        // For example, progress 94 keeps playing, while 95 or higher closes the screen through
        // onBackPressed.
        if (progress >= 95) {
            onBackPressed()
        }
    }
}
