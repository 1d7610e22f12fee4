package com.zalsaro.indin.module.recharge

import android.content.Context
import android.content.Intent
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity

/**
 * Buy coins.
 */
class RechargeCoinActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_placeholder

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeCoinActivity::class.java))
        }
    }
}
