package com.zalsaro.indin.basic

import android.app.Activity
import android.os.Bundle
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.module.home.MainTActivity
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipleLoginActivity

/**
 * The launcher: the main screen for a signed-in user, whose config (and with it the signalling
 * sign-in) loads again, the login chooser otherwise.
 */
class StartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserData.isLogin()) {
            MainTActivity.start(this)
            ConfigReposity.getInstance().getMineDataConfig()
        } else {
            CamMultipleLoginActivity.start(this)
        }
        finish()
    }
}
