/*
 * Plays a profile's guide video for a limited time, then pauses it and pushes the viewer towards
 * opening VIP. start() puts a GuideVideoBean into the intent, and initData reads it back, fills in
 * the profile views, converts palyTime to milliseconds and calls setVideo. When the video is
 * prepared, a delayed KEY_VIDEO_STOP message goes to mHandler, which calls guideVip to blur the
 * screen and show a dialog that cannot be cancelled. Every choice in the dialog or on screen
 * reports true or false through the presenter's recordingUser and finishes the activity, while
 * onDestroy drops pending messages and the preview load.
 */
package com.zalsaro.indin.module.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.GuideVideoBean
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.utils.VideoUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.imageloader.ImageLoader

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.android.synthetic.main.activity_guide_video.*

import kotlin.jvm.JvmStatic

class GuideVideoActivity : BaseMvpActivity<GuideVideoContrsct.Presenter>(), View.OnClickListener {

    companion object {
        /**
         * Extra key shared by start(), which stores the bean, and initData, which reads it with
         * getParcelableExtra.
         */
        const val KEY_GVO = "GVO"

        /**
         * Message what value that ends the free playback; mHandler reacts to nothing else.
         */
        const val KEY_VIDEO_STOP = 100

        @JvmStatic
        fun start(context: Context, guideVideoBean: GuideVideoBean) {
            val intent = Intent(context, GuideVideoActivity::class.java).putExtra(KEY_GVO, guideVideoBean)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initData reads it, and setVideo runs only after that null check passes, so
     * its !! unwraps hold.
     */
    private var guideVideoBean: GuideVideoBean? = null

    /**
     * Kept so onDestroy can dispose the preview frame load if it is still running.
     */
    private var videoDispose: Disposable? = null

    private var vipDialog: CustomDialog? = null
    //？小于5s呢，计时器到了怎么办？
    private var playTime: Long = 5000

    override val layoutId: Int
        get() = R.layout.activity_guide_video

    /**
     * The handler keeps a reference to the activity, so onDestroy removes its messages to stop a
     * late KEY_VIDEO_STOP from reaching a finished screen.
     */
    @SuppressLint("HandlerLeak")
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            when (message?.what) {
                KEY_VIDEO_STOP -> {
                    guideVip()
                }
            }
        }
    }

    /**
     * pause() keeps the position and the blurred frame covers the video; hiding llButton leaves
     * the dialog as the only way on.
     */
    private fun guideVip() {
        videoView.pause()
        videoBlurryPic.visibility = View.VISIBLE
        llButton.visibility = View.GONE
        showOpenVipDialog()
    }

    /**
     * The preview frame is fetched from the network on the io thread and drawn on the main thread,
     * both sharp and blurred (radius 20, sampling 2). Without a frame the preview stays as it is.
     */
    private fun setVideo() {
        //加载预览图
        videoDispose = Observable.create(ObservableOnSubscribe<Bitmap> { it ->
            it.onNext(VideoUtils.getNetVideoBitmap(guideVideoBean!!.videoUrl))
            // Emits a single frame and completes; an exception from getNetVideoBitmap goes to the
            // error consumer, which only prints it.
            it.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Bitmap> {
                    override fun accept(bitmap: Bitmap?) {
                        // The sharp copy covers the video until it is prepared, and the blurred
                        // copy stays hidden until guideVip shows it.
                        Glide.with(this@GuideVideoActivity)
                                .load(bitmap)
                                .into(videoPic)
                        Glide.with(this@GuideVideoActivity)
                                .load(bitmap)
                                .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 2)))
                                .into(videoBlurryPic)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })

        //加载视频
        videoView.setVideoPath(guideVideoBean!!.videoUrl)
        videoView.start()
        // The countdown starts at preparation, not at launch, so buffering time does not use up
        // the free time.
        videoView.setOnPreparedListener {
            videoPic.visibility = View.GONE
            videoProgressBar.visibility = View.GONE
            // With palyTime 8, playTime is 8000, so the video pauses 8 seconds after it is
            // prepared.
            mHandler.sendEmptyMessageDelayed(KEY_VIDEO_STOP, playTime)
        }
    }

    private fun showOpenVipDialog() {
        // Each call builds a new dialog.
        vipDialog = CustomDialog()
                .setContent(getString(R.string.gvv_content))
                .setPositiveButtonColor(resources.getColor(R.color.red_ff0000))
                .setPositiveButton(getString(R.string.gvv_get), object : CustomDialog.OnClickListener {
                    override fun onClick(dialog: DialogFragment?, view: View?) {
                        // The choice is recorded first, then the VIP screen opens and this
                        // activity closes.
                        mPresenter?.recordingUser(true)
                        OpenVipActivity.start(this@GuideVideoActivity)
                        finish()
                    }
                })
                .setNegativeButton(getString(R.string.gvv_later), object : CustomDialog.OnClickListener {
                    override fun onClick(dialog: DialogFragment?, view: View?) {
                        mPresenter?.recordingUser(false)
                        finish()
                    }
                })
        (vipDialog as CustomDialog).isCancelable = false
        (vipDialog as CustomDialog).show(supportFragmentManager, "vipDialog")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        guideVideoBean = intent.getParcelableExtra(KEY_GVO)
        if (guideVideoBean != null) {
            videoName.text = guideVideoBean!!.userName
            videoAge.text = guideVideoBean!!.userAge
            videoSignature.text = guideVideoBean!!.signature
            // palyTime is read as seconds: 5 becomes 5000 ms.
            playTime = guideVideoBean!!.palyTime * 1000
            ImageLoader.getInstance()
                    .load(guideVideoBean!!.userAvatar)
                    .with(this)
                    .error(R.drawable.header_default)
                    .placeholder(R.drawable.header_default)
                    .into(videoHeader)
            setVideo()
        } else {
            // Without a bean nothing is loaded, but the dialog still appears after the default
            // 5000 ms.
            mHandler.sendEmptyMessageDelayed(KEY_VIDEO_STOP, playTime)
        }
    }

    override fun initView() {
        super.initView()
        // Keeps the screen awake while the video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.videoBack -> {
                finish()
            }
            // Same outcome as the dialog's positive button, except the VIP screen starts before
            // the choice is recorded.
            R.id.videoAgree -> {
                OpenVipActivity.start(this)
                mPresenter?.recordingUser(true)
                finish()
            }
            R.id.videoRefuse -> {
                mPresenter?.recordingUser(false)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token clears every pending message, including a queued KEY_VIDEO_STOP.
        mHandler.removeCallbacksAndMessages(null)
        // Stops a pending frame from being drawn into views that are being torn down.
        videoDispose?.dispose()
    }

    override fun setListener() {
        super.setListener()
        videoBack.setOnClickListener(this)
        videoAgree.setOnClickListener(this)
        videoRefuse.setOnClickListener(this)
    }

    /**
     * Supplies the presenter whose recordingUser receives the viewer's choice.
     */
    override fun createPresenter(): GuideVideoContrsct.Presenter {
        return GuideVideoPresenter()
    }

    override val statusColor: Int
        get() = R.color.black
}
