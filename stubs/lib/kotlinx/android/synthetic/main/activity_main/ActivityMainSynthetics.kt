// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/activity_main.xml, so that `import kotlinx.android.synthetic.main.activity_main.*` compiles.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalsaro.indin.R

/**
 * Views are looked up on every read and !! throws when one is missing, where the plugin cached
 * them and gave null.
 */
val Activity.navView: BottomNavigationView get() = findViewById<BottomNavigationView>(R.id.navView)!!
val Activity.flMain: FrameLayout get() = findViewById<FrameLayout>(R.id.flMain)!!
val Activity.redPointView: TextView get() = findViewById<TextView>(R.id.redPointView)!!
val Activity.layout_new_message: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_new_message)!!
val Activity.iv_user_icon: ImageView get() = findViewById<ImageView>(R.id.iv_user_icon)!!
val Activity.tv_user_avatar: TextView get() = findViewById<TextView>(R.id.tv_user_avatar)!!
val Activity.iv_close: ImageView get() = findViewById<ImageView>(R.id.iv_close)!!
val Activity.tv_view_message_now: TextView get() = findViewById<TextView>(R.id.tv_view_message_now)!!
