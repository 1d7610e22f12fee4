package com.zalsaro.indin.module.viewphoto

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity

/**
 * Pages through photos, opened from the one that was tapped.
 */
class PhotoViewActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_placeholder

    companion object {
        const val KEY_URLS = "urls"
        const val KEY_POSITION = "position"

        @JvmStatic
        fun startByScene(activity: Activity, view: View, urls: ArrayList<String>, position: Int) {
            activity.startActivity(Intent(activity, PhotoViewActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls)
                    .putExtra(KEY_POSITION, position))
        }
    }
}
