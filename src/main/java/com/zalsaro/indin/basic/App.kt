package com.zalsaro.indin.basic

import android.app.Application
import android.content.Context
import app.manager.CallManager
import com.zalsaro.indin.module.live.BaseManager
import com.zalsaro.indin.module.live.LiveNavigator
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.utils.ActivityStack

/**
 * The application: it keeps the context the app's helpers read, and sets up the live SDK and the IM
 * client before any screen starts.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        phoneInfo = PhoneInfo(CallManager.getImei(this))
        BaseManager.getInstance().init(this)
        BaseManager.getInstance().setHandler(LiveNavigator())
        CallManager.getInstance().init(this)
        RongIMUtils.init(this)
    }

    /** This device as the SDK reports it. */
    class PhoneInfo(@JvmField val imei: String)

    companion object {
        lateinit var context: Context
        lateinit var phoneInfo: PhoneInfo
    }
}
