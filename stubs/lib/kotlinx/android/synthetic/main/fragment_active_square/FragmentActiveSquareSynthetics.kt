// Stand-in for the removed kotlin-android-extensions plugin: the properties it generated for
// res/layout/fragment_active_square.xml, so that the unchanged synthetic import keeps compiling.
package kotlinx.android.synthetic.main.fragment_active_square

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalsaro.indin.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
