// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/activity_approch.xml, so `import kotlinx.android.synthetic.main.activity_approch.*` compiles.
package kotlinx.android.synthetic.main.activity_approch

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsaro.indin.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each read looks the view up again and throws through !! when it is missing; the plugin's
 * properties cached views and gave null instead.
 */
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.iv_center_place: ImageView get() = findViewById<ImageView>(R.id.iv_center_place)!!
val Activity.iv_center_img: CircleImageView get() = findViewById<CircleImageView>(R.id.iv_center_img)!!
val Activity.tv_waiting: TextView get() = findViewById<TextView>(R.id.tv_waiting)!!
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_next: TextView get() = findViewById<TextView>(R.id.tv_next)!!
val Activity.tv_accept: TextView get() = findViewById<TextView>(R.id.tv_accept)!!
val Activity.tv_continue: TextView get() = findViewById<TextView>(R.id.tv_continue)!!
val Activity.layout_user_info: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_user_info)!!
val Activity.layout_action_btn: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_action_btn)!!
