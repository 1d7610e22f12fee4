package com.zalsaro.indin.module.user.freshuser

import android.content.Context
import android.content.Intent
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo

/**
 * Another user's profile (the app's own, not the plugin's).
 */
class PersonalCenterActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_placeholder

    companion object {
        const val KEY_VO = "personalCenterVo"

        @JvmStatic
        fun start(context: Context, vo: PersonalCenterVo) {
            context.startActivity(Intent(context, PersonalCenterActivity::class.java).putExtra(KEY_VO, vo))
        }
    }
}
