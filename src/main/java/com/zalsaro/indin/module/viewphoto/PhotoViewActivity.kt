/*
 * startByScene launches it with a list of URLs and a start position, naming the shared-element
 * transition after the tapped URL. initData pages the list through ImagePagerAdapter and keeps an
 * "n/total" label current.
 */
package com.zalsaro.indin.module.viewphoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.ViewPager
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity

/**
 * Pages through photos, opened from the one that was tapped, which grows into place; a tap closes.
 */
class PhotoViewActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_photo_view

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty list, so the pager has no pages and the label reads
        // 1/0.
        val urls = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        val index = findViewById<TextView>(R.id.tv_index)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        // The adapter's callback ends with finishAfterTransition, so the photo shrinks back into
        // the view it came from.
        pager.adapter = ImagePagerAdapter(this, urls).apply { setCallback { _, _ -> finishAfterTransition() } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                index.text = "${position + 1}/${urls.size}"
            }
        })
        pager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
        // Set directly as well, because onPageSelected does not fire when the start position is
        // already the current item.
        index.text = "${pager.currentItem + 1}/${urls.size}"
    }

    companion object {
        const val KEY_URLS = "urls"
        const val KEY_POSITION = "position"

        @JvmStatic
        fun startByScene(activity: Activity, view: View, urls: ArrayList<String>, position: Int) {
            // Uses the URL at position as the shared-element name; the matching view on the opened
            // screen has to carry the same name for the zoom to play.
            val scene = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, urls[position])
            activity.startActivity(Intent(activity, PhotoViewActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls)
                    .putExtra(KEY_POSITION, position), scene.toBundle())
        }
    }
}
