/*
 * Shows the name from the serialized ThirdLoginBen extra. On confirm it sends that sign-in's id,
 * name, email, photo and type to the presenter's unified login. A successful login enters the app
 * with the returned LoginBean.
 */
package com.zalsaro.indin.module.login_center.third_login

import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.LoginBean
import com.zalsaro.indin.datamodel.entity.ThirdLoginBen
import com.zalsaro.indin.module.login_center.CamLoginActivity
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipeLoginContract
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipeLoginPresenter

/**
 * A third-party sign-in that has no account yet (extra "thirdlogin", a ThirdLoginBen): confirming
 * creates the account through the unified login.
 */
class CamThirdLoginActivity : BaseMvpActivity<CamMultipeLoginContract.Presenter>(), CamMultipeLoginContract.View {

    override val layoutId: Int
        get() = R.layout.activity_third_login

    override fun initView() {
        super.initView()
        // The extra must be present and must be a ThirdLoginBen; the same bean supplies both the
        // shown name and the login request.
        val bean = intent.getSerializableExtra("thirdlogin") as ThirdLoginBen
        findViewById<TextView>(R.id.tv_name).text = bean.name
        findViewById<TextView>(R.id.tv_third_login).setOnClickListener {
            mPresenter?.thirdlogin(bean.id, bean.name, bean.email, bean.photoUrl, bean.type)
        }
    }

    /**
     * Left empty because this screen never calls checkThird.
     */
    override fun checkThirdSuccess(bean: LoginBean?) {}

    override fun thirdLoginSuccess(loginBean: LoginBean) {
        CamLoginActivity.enterApp(this, loginBean)
    }

    /**
     * Uses the chooser's presenter, whose thirdlogin reports back through thirdLoginSuccess.
     */
    override fun createPresenter(): CamMultipeLoginContract.Presenter {
        return CamMultipeLoginPresenter()
    }
}
