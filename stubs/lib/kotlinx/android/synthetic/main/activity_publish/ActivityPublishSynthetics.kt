// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/activity_publish.xml, so that the unchanged synthetic import keeps compiling.
package kotlinx.android.synthetic.main.activity_publish

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalsaro.indin.R
import com.zalsaro.indin.widget.DLCommonTitle

val Activity.toolbar: DLCommonTitle get() = findViewById<DLCommonTitle>(R.id.toolbar)!!
val Activity.et_status: EditText get() = findViewById<EditText>(R.id.et_status)!!
val Activity.ll_photo_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_photo_container)!!
val Activity.iv_add_photo: ImageView get() = findViewById<ImageView>(R.id.iv_add_photo)!!
val Activity.btn_submit: Button get() = findViewById<Button>(R.id.btn_submit)!!
