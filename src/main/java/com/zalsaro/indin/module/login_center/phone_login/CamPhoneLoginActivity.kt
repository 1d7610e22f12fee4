package com.zalsaro.indin.module.login_center.phone_login

import android.content.Context
import android.content.Intent
import com.zalsaro.indin.module.login_center.CamLoginActivity

/**
 * The chooser's phone channel: logging in with the phone number and its password.
 */
class CamPhoneLoginActivity : CamLoginActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CamPhoneLoginActivity::class.java))
        }
    }
}
