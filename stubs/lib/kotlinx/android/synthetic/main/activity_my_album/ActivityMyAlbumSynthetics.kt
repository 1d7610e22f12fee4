// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/activity_my_album.xml, so `import kotlinx.android.synthetic.main.activity_my_album.*` compiles.
package kotlinx.android.synthetic.main.activity_my_album

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.zalsaro.indin.R
import com.zalsaro.indin.widget.DLCommonTitle

val Activity.toolbar: DLCommonTitle get() = findViewById<DLCommonTitle>(R.id.toolbar)!!
val Activity.rv_pic: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_pic)!!
