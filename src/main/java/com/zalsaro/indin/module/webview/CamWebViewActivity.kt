package com.zalsaro.indin.module.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.widget.DLCommonTitle

/**
 * A web page inside the app, such as a payment page: url with params as its query. Leaving the
 * page gives the opener RESULT_CANCELED; whether anything was paid is the server's to say.
 */
class CamWebViewActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_cam_web_view

    override fun initView() {
        val title = findViewById<DLCommonTitle>(R.id.web_title)
        title.setToolTitle(intent.getStringExtra(KEY_TITLE))
        title.setNavigationOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra(KEY_URL)
        val params = intent.getStringExtra(KEY_PARAMS)
        webView.loadUrl(if (params.isNullOrEmpty()) url!! else "$url?$params")
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_PARAMS = "params"

        @JvmStatic
        fun startForResult(activity: Activity, title: String, url: String, params: String, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CamWebViewActivity::class.java)
                    .putExtra(KEY_TITLE, title).putExtra(KEY_URL, url).putExtra(KEY_PARAMS, params), requestCode)
        }
    }
}
