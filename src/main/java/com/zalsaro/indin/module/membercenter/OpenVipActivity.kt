package com.zalsaro.indin.module.membercenter

import android.content.Context
import android.content.Intent
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity

/**
 * Buy VIP. userId is the user whose profile led here, if any.
 */
class OpenVipActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_placeholder

    companion object {
        const val KEY_USER_ID = "userId"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, userId: String? = null) {
            context.startActivity(Intent(context, OpenVipActivity::class.java).putExtra(KEY_USER_ID, userId))
        }
    }
}
