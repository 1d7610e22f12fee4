// Stand-in for the removed kotlin-android-extensions plugin: the view properties it generated for
// res/layout/activity_guide_video.xml, so that the unchanged synthetic import keeps compiling.
package kotlinx.android.synthetic.main.activity_guide_video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.zalsaro.indin.R

/**
 * Every property repeats findViewById on each read and throws through !! if the view is absent,
 * whereas the plugin cached views and returned null.
 */
val Activity.videoView: VideoView get() = findViewById<VideoView>(R.id.videoView)!!
val Activity.videoPic: ImageView get() = findViewById<ImageView>(R.id.videoPic)!!
val Activity.videoBlurryPic: ImageView get() = findViewById<ImageView>(R.id.videoBlurryPic)!!
val Activity.videoProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.videoProgressBar)!!
val Activity.videoHeader: ImageView get() = findViewById<ImageView>(R.id.videoHeader)!!
val Activity.videoName: TextView get() = findViewById<TextView>(R.id.videoName)!!
val Activity.videoAge: TextView get() = findViewById<TextView>(R.id.videoAge)!!
val Activity.videoSignature: TextView get() = findViewById<TextView>(R.id.videoSignature)!!
val Activity.llButton: View get() = findViewById<View>(R.id.llButton)!!
val Activity.videoBack: View get() = findViewById<View>(R.id.videoBack)!!
val Activity.videoAgree: View get() = findViewById<View>(R.id.videoAgree)!!
val Activity.videoRefuse: View get() = findViewById<View>(R.id.videoRefuse)!!
