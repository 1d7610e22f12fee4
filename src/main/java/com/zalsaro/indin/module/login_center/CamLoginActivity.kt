/*
 * A login screen for a phone number and password. Tapping login passes the trimmed phone and the
 * untrimmed password to CamLoginPresenter, and onLoginSuccess hands the result to enterApp.
 * enterApp is a companion function that takes any Activity. It stores the session, opens the main
 * screen, closes the calling activity and then loads the config.
 */
package com.zalsaro.indin.module.login_center

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.LoginHelper
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.LoginBean
import com.zalsaro.indin.module.home.MainTActivity

/**
 * Logging in with a phone number and a password.
 */
open class CamLoginActivity : BaseMvpActivity<CamLoginContract.Presenter>(), CamLoginContract.View {

    override val layoutId: Int
        get() = R.layout.activity_login

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // The password is not trimmed, so spaces in it are kept. The safe call skips the login
            // if no presenter is set.
            mPresenter?.login(findViewById<EditText>(R.id.et_phone).text.toString().trim(),
                    findViewById<EditText>(R.id.et_pwd).text.toString())
        }
    }

    override fun onLoginSuccess(data: LoginBean) {
        enterApp(this, data)
    }

    override fun createPresenter(): CamLoginContract.Presenter {
        return CamLoginPresenter()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CamLoginActivity::class.java))
        }

        /** A login or sign-up went through: the session is saved, the main screen opens, the config loads. */
        fun enterApp(activity: Activity, data: LoginBean) {
            // The session is saved before the main screen is started, so that screen can read it
            // when it is created.
            LoginHelper.onLogin(data)
            MainTActivity.start(activity)
            activity.finish()
            // Runs after finish, which only marks the activity to close, so the config request
            // still goes ahead.
            ConfigReposity.getInstance().getMineDataConfig()
        }
    }
}
