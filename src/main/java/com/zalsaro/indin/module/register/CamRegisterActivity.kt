/*
 * Collects a name, a sex from the radio buttons and an age, and hands them to the presenter's
 * akeyRegist when tv_register is tapped. When the presenter reports success, the returned
 * LoginBean is passed to CamLoginActivity.enterApp with this activity as the context.
 */
package com.zalsaro.indin.module.register

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.LoginBean
import com.zalsaro.indin.module.login_center.CamLoginActivity

/**
 * One-key registration: a name, a sex (1 male, 2 female) and an age make the account.
 */
class CamRegisterActivity : BaseMvpActivity<RegisterContract.Presenter>(), RegisterContract.View {

    override val layoutId: Int
        get() = R.layout.activity_register

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            // Anything other than the female button being checked counts as male (1), including
            // the case where neither button is checked.
            val sex = if (findViewById<RadioButton>(R.id.rb_female).isChecked) 2 else 1
            // The age is passed as trimmed text and is not parsed here, so an empty or non-numeric
            // age reaches the presenter unchanged.
            mPresenter?.akeyRegist(findViewById<EditText>(R.id.et_name).text.toString().trim(), sex,
                    findViewById<EditText>(R.id.et_age).text.toString().trim())
        }
    }

    override fun onRegisterSuccess(data: LoginBean) {
        CamLoginActivity.enterApp(this, data)
    }

    override fun createPresenter(): RegisterContract.Presenter {
        return RegisterPresenter()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CamRegisterActivity::class.java))
        }
    }
}
