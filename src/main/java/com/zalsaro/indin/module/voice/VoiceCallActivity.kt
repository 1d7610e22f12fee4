package com.zalsaro.indin.module.voice

import android.content.Context
import android.content.Intent
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.third.voice.SingleVoiceInfo

/**
 * A voice call with another user.
 */
class VoiceCallActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_placeholder

    companion object {
        const val KEY_VOICE_INFO = "voiceInfo"
        const val KEY_USER_INFO = "userInfo"
        const val KEY_IS_AUTO = "isAuto"

        @JvmStatic
        fun start(context: Context, voiceInfo: SingleVoiceInfo, userInfo: CallUserInfo, isAuto: Int) {
            context.startActivity(Intent(context, VoiceCallActivity::class.java)
                    .putExtra(KEY_VOICE_INFO, voiceInfo)
                    .putExtra(KEY_USER_INFO, userInfo)
                    .putExtra(KEY_IS_AUTO, isAuto))
        }
    }
}
