// Stand-in for the removed kotlin-android-extensions plugin: the view properties it generated for
// res/layout/activity_full_cover_video.xml, so that the unchanged synthetic import keeps compiling.
package kotlinx.android.synthetic.main.activity_full_cover_video

import android.app.Activity
import com.zalsaro.indin.R
import com.zalsaro.indin.widget.SampleCoverVideo

val Activity.videoPlayer: SampleCoverVideo get() = findViewById<SampleCoverVideo>(R.id.videoPlayer)!!
