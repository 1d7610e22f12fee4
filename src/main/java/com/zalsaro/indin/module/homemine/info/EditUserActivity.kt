/*
 * Edits the signed-in user's profile. initView builds a SpectatorInfo snapshot from the
 * UserInfoBean in the intent and fills the name and signature boxes from it. save copies that
 * snapshot, overwrites four fields with the trimmed box texts and hands both the old and new
 * versions to BaseManager. whenSent then checks every 100 ms until the HTTP manager's tag set is
 * empty or 5 seconds have passed, then posts the change event and closes.
 */
package com.zalsaro.indin.module.homemine.info

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import app.http.request.HttpManager
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.UserInfoChangeEvent
import com.zalsaro.indin.module.live.BaseManager
import com.zalsaro.indin.widget.DLCommonTitle
import org.json.JSONObject
import sdk.live.host.core.SpectatorInfo

/**
 * Edits the own profile (name, signature, hobby, job). Saving sends the changed fields to the live
 * SDK's server through BaseManager.updateUserInfo; once the SDK has sent them, UserInfoChangeEvent
 * tells the screens that show the profile.
 */
class EditUserActivity : BaseActivity() {
    /**
     * Snapshot of the profile as opened. It is set in initView and used in save, both as the
     * starting point for the copy and as the old value.
     */
    private lateinit var old: SpectatorInfo

    override val layoutId: Int
        get() = R.layout.activity_edit_user

    override fun initView() {
        // The extra must be a UserInfoBean or the cast throws. Its user may be null, and then the
        // boxes start empty.
        val user = (intent.getSerializableExtra(KEY_USER) as UserInfoBean).user
        // Missing values become empty strings, so the snapshot's JSON always carries these three
        // keys.
        old = SpectatorInfo(JSONObject().put("nickname", user?.name ?: "").put("signature", user?.signature ?: "")
                .put("avatar", user?.head_url ?: ""))
        field(R.id.et_edit_nickname).setText(old.nickName)
        field(R.id.et_edit_signature).setText(old.signature)
        val title = findViewById<DLCommonTitle>(R.id.toolbar)
        title.setToolTitle(getString(R.string.edit_user_title))
        title.setNavigationOnClickListener { finish() }
        title.setSaveBtnText(getString(R.string.edit_user_save))
        title.setOnSaveClickListener { save() }
    }

    private fun field(id: Int): EditText = findViewById(id)

    private fun save() {
        // A copy built from old's JSON, so the edit starts from the same values and old stays
        // unchanged.
        val edited = SpectatorInfo(old.toJson())
        edited.nickName = field(R.id.et_edit_nickname).text.toString().trim()
        edited.signature = field(R.id.et_edit_signature).text.toString().trim()
        edited.hobby = field(R.id.et_edit_hobby).text.toString().trim()
        edited.job = field(R.id.et_edit_job).text.toString().trim()
        BaseManager.getInstance().updateUserInfo(old, edited)
        // Allows 5 seconds for sending: if save runs at time t, whenSent stops waiting at t + 5000
        // ms.
        whenSent(System.currentTimeMillis() + 5000)
    }

    /** Waits until the SDK has no request in flight (or the time is up), then tells and closes. */
    private fun whenSent(deadline: Long) {
        // A non-empty tag set is read as a request still in flight. Checking every 100 ms gives
        // about 50 checks before the deadline.
        if (HttpManager.getInstance().tags.isNotEmpty() && System.currentTimeMillis() < deadline) {
            Handler(Looper.getMainLooper()).postDelayed({ whenSent(deadline) }, 100)
            return
        }
        // The event names this class as its source, and it is posted even if the deadline ran out
        // first.
        RxBus.getInstance().post(UserInfoChangeEvent(EditUserActivity::class.java.name))
        finish()
    }

    companion object {
        const val KEY_USER = "user"

        @JvmStatic
        fun start(context: Context, userInfoBean: UserInfoBean) {
            context.startActivity(Intent(context, EditUserActivity::class.java).putExtra(KEY_USER, userInfoBean))
        }
    }
}
