/*
 * Builds the call screen from two Serializable extras: a CallUserInfo for the callee's name and
 * avatar, and a SingleVoiceInfo that goes with the isAuto flag to VoiceCallPresenter, which drives
 * the call. The presenter reports back through onInviteAccepted, which switches the status text to
 * connected, and stopCallOrRefuse, which finishes the screen. ChatChecker's flag is raised in
 * initView and lowered in onDestroy.
 */
package com.zalsaro.indin.module.voice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.host.core.ChatChecker
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.widget.imageloader.ImageLoader

/**
 * A voice call with another user: who is called, whether the call is ringing or connected, and
 * the hang-up button. While it is open a call is on (ChatChecker).
 */
class VoiceCallActivity : BaseMvpActivity<VoiceCallPresenter>(), VoiceCallContract.View {
    override val layoutId: Int
        get() = R.layout.activity_voice_call

    /**
     * Read from the intent on every access rather than cached; both createPresenter and initView
     * use it.
     */
    private val userInfo: CallUserInfo
        get() = intent.getSerializableExtra(KEY_USER_INFO) as CallUserInfo

    override fun initView() {
        ChatChecker.setChatting(true)
        findViewById<TextView>(R.id.tv_call_name).text = userInfo.name
        ImageLoader.getInstance().load(userInfo.headerUrl).with(this)
                .placeholder(R.drawable.header_default).error(R.drawable.header_default)
                .into(findViewById<ImageView>(R.id.iv_call_avatar))
        // Stays in the calling state until the presenter reports an accepted invite.
        findViewById<TextView>(R.id.tv_call_status).setText(R.string.voice_call_calling)
    }

    override fun setListener() {
        // The ?. call does nothing while mPresenter is null.
        findViewById<View>(R.id.btn_hang_up).setOnClickListener { mPresenter?.hangUp() }
    }

    override fun createPresenter(): VoiceCallPresenter {
        return VoiceCallPresenter(intent.getSerializableExtra(KEY_VOICE_INFO) as SingleVoiceInfo, userInfo,
                intent.getIntExtra(KEY_IS_AUTO, 0))
    }

    override fun onInviteAccepted(channelId: String) {
        findViewById<TextView>(R.id.tv_call_status).setText(R.string.voice_call_connected)
    }

    override fun stopCallOrRefuse() {
        finish()
    }

    override fun onDestroy() {
        // Pairs with setChatting(true) in initView.
        ChatChecker.setChatting(false)
        super.onDestroy()
    }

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
