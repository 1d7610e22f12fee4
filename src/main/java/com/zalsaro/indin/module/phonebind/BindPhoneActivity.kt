/*
 * Reads a phone number and a password from two fields and, when tv_bind is tapped, sends them to
 * the remote repository's bindPhone call. Only on a successful reply does it store the number on
 * UserData, post it on RxBus and close the screen. The anonymous presenter gives the MVP base its
 * presenter, and it is handed to ApiObserver.
 */
package com.zalsaro.indin.module.phonebind

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.base.BasePresenter
import com.zalsaro.indin.base.IBaseView
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.events.BindPhoneEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.net.ApiObserver

/**
 * Binds a phone number and its login password to the account; the new number goes out as a
 * BindPhoneEvent.
 */
class BindPhoneActivity : BaseMvpActivity<BasePresenter<IBaseView>>() {

    override val layoutId: Int
        get() = R.layout.activity_bind_phone

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
            // The phone is trimmed, but the password is sent exactly as typed, so leading or
            // trailing spaces in a password are kept.
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            DataManager.remoteRepository().bindPhone(phone, findViewById<EditText>(R.id.et_pwd).text.toString())
                    .subscribe(object : ApiObserver<BaseBean>(mPresenter) {
                        override fun doOnSuccess(data: BaseBean, msg: String?) {
                            // The trimmed number, not the raw field text, is what gets stored and
                            // broadcast.
                            UserData.getInstance().phone = phone
                            RxBus.getInstance().post(BindPhoneEvent(phone))
                            // On a failed reply nothing here runs, so the screen stays open with
                            // its fields filled.
                            finish()
                        }
                    })
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView> {
        return object : BasePresenter<IBaseView>() {}
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java))
        }
    }
}
