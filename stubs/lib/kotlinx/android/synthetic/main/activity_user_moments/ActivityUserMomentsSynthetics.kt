// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/activity_user_moments.xml, so that the unchanged synthetic import keeps compiling.
package kotlinx.android.synthetic.main.activity_user_moments

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalsaro.indin.R
import com.zalsaro.indin.widget.DLCommonTitle

val Activity.toolbar: DLCommonTitle get() = findViewById<DLCommonTitle>(R.id.toolbar)!!
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
val Activity.rvDynamic: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDynamic)!!
