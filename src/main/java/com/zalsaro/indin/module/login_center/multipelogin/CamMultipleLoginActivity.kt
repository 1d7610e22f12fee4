/*
 * Runs a login-choice screen. Two views open the account login and registration screens, and a
 * horizontal list offers Facebook, phone and Google sign-in. initData needs initView to have run
 * first, because the list's adapter is created in setRecyclerView and dereferenced with !! in
 * addBottomData. A Facebook or Google tap reads the account already signed in with that provider,
 * stores it in thirdLoginBen and asks the presenter to check it. checkThirdSuccess then either
 * calls the presenter's thirdlogin or opens CamThirdLoginActivity with that stored bean.
 */
package com.zalsaro.indin.module.login_center.multipelogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.LoginHelper
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.LoginBean
import com.zalsaro.indin.datamodel.entity.MultipeLoginBean
import com.zalsaro.indin.datamodel.entity.ThirdLoginBen
import com.zalsaro.indin.module.home.MainTActivity
import com.zalsaro.indin.module.login_center.CamLoginActivity
import com.zalsaro.indin.module.login_center.phone_login.CamPhoneLoginActivity
import com.zalsaro.indin.module.login_center.third_login.CamThirdLoginActivity
import com.zalsaro.indin.module.register.CamRegisterActivity
import com.gyf.immersionbar.ImmersionBar
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 *  登录选择界面
 */
class CamMultipleLoginActivity : BaseMvpActivity<CamMultipeLoginContract.Presenter>(),
        BaseQuickAdapter.OnItemClickListener, CamMultipeLoginContract.View {
    /**
     * Holds the identity from the latest Facebook or Google tap. checkThirdSuccess reads it later,
     * so it must be set before the presenter is called, and each new tap overwrites it.
     */
    var thirdLoginBen: ThirdLoginBen? = null
    var camMultipeLoginAdapter: CamMultipeLoginAdapter? = null
    /**
     * Each entry's imageFlag picks the action in onItemClick.
     */
    var loginIcons: MutableList<MultipeLoginBean> = arrayListOf()

    companion object {
        const val GOOGLE_LOGIN = 100
        const val LOGIN_PHONE = "phone_login"
        const val LOGIN_EMAIL = "email_login"
        const val LOGIN_FACEBOOK = "facebook_login"
        const val LOGIN_GOOGLE = "google_login"
        fun start(context: Context) {
            context.startActivity(Intent(context, CamMultipleLoginActivity::class.java))
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_multiple_login

    private fun setBottomData() {
    }

    private fun setRemoteConfig() {

    }

    /**
     * Must run before addBottomData, which fills this adapter.
     */
    private fun setRecyclerView() {
        camMultipeLoginAdapter = CamMultipeLoginAdapter(R.layout.item_multipe_login)
        findViewById<RecyclerView>(R.id.recycler_login).layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_login).adapter = camMultipeLoginAdapter
        findViewById<RecyclerView>(R.id.recycler_login).addItemDecoration(
                CamMultipeLoginItemDecoration(25)
        )
        // Sends every list tap to onItemClick below.
        camMultipeLoginAdapter!!.setOnItemClickListener(this)
    }

    override fun initImmersionBar() {
        // Draws content behind a transparent status bar with light icons; titleBar keeps tv_title
        // clear of the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(R.id.tv_title)
                .navigationBarEnable(false)
                .init()
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        addBottomData()
        setBottomData()

    }

    private fun addBottomData() {
        // Fills the shared list with the channels a tap handles (Facebook, phone, Google) and hands
        // that same instance to the adapter. The adapter must already exist from setRecyclerView,
        // because the !! throws otherwise.
        loginIcons.clear()
        // The horizontal layout is not reversed, so the flags 1, 2 and 4 show Facebook, phone and
        // Google from left to right.
        loginIcons.addAll(listOf(1, 2, 4).map { MultipeLoginBean(it) })
        camMultipeLoginAdapter!!.setNewData(loginIcons)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_click_to_login).setOnClickListener {
            CamLoginActivity.start(this)
        }
        findViewById<LinearLayout>(R.id.ll_quick_login).setOnClickListener {
            CamRegisterActivity.start(this)
        }
        setRemoteConfig()
        // Creates the adapter that addBottomData later needs.
        setRecyclerView()
        setGoogleLogin()
        setFaceBookLogin()
    }


    private fun setGoogleLogin() {
    }

    private fun setFaceBookLogin() {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**添加列表点击事件处理*/
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The position indexes the adapter's own data. For example, position 1 holds
        // MultipeLoginBean(2), which routes to phoneLogin; a flag with no branch does nothing.
        val datas = adapter.data
        val loginBen = datas[position] as MultipeLoginBean
        when (loginBen.imageFlag) {
            2 -> phoneLogin()
            1 -> faceBookLogin()
            4 -> googleLogin()
        }
    }

    private fun phoneLogin() {
        CamPhoneLoginActivity.start(this)
    }

    private fun faceBookLogin() {
        // With no cached Facebook profile, the tap does nothing. Type 1 marks Facebook, and email
        // and photo are left null.
        val profile = Profile.getCurrentProfile() ?: return
        checkThird(ThirdLoginBen(profile.id, profile.name, null, null, 1))
    }

    private fun checkThird(bean: ThirdLoginBen) {
        thirdLoginBen = bean
        // If there is no presenter, no request is made and no callback follows.
        mPresenter?.checkThird(bean.id, bean.type)
    }


    override fun thirdLoginSuccess(loginBean: LoginBean) {
        //第三方登录成功。跳转主页面（登录成功界面）
        MainTActivity.start(this)
        LoginHelper.onLogin(loginBean)
        // Finishing removes this chooser, so Back from the main screen does not return here.
        finish()
        ConfigReposity.getInstance().getMineDataConfig()

    }

    override fun checkThirdSuccess(bean: LoginBean?) {
        // If hasOthuser is 1, the stored identity goes to the unified thirdlogin call. Any other
        // value, or a null response, opens CamThirdLoginActivity with that identity.
        if (bean != null) {
            //根据接口返回进行判断
            if (bean.hasOthuser == 1) {
                //走统一登录接口
                val mPresenter = this.mPresenter
                // thirdLoginBen is set by the checkThird call that led here; the !! throws if it
                // is null.
                mPresenter?.thirdlogin(thirdLoginBen?.id, thirdLoginBen?.name, thirdLoginBen?.email, thirdLoginBen?.photoUrl, thirdLoginBen!!.type)
            } else {
                startThirdLogin(thirdLoginBen)
            }
        } else {
            startThirdLogin(thirdLoginBen)
        }
    }


    private fun googleLogin() {
        // With no Google account signed in, the tap does nothing. Type 4 marks Google, and the
        // photo Uri is passed as a string.
        val account = GoogleSignIn.getLastSignedInAccount(this) ?: return
        checkThird(ThirdLoginBen(account.id, account.displayName, account.email, account.photoUrl?.toString(), 4))
    }


    private fun startThirdLogin(thirdLoginBen: ThirdLoginBen?) {
        val intent = Intent(this, CamThirdLoginActivity::class.java)
        // The bean, which may be null, travels under the "thirdlogin" key.
        intent.putExtra("thirdlogin", thirdLoginBen)
        startActivity(intent)
    }

    override fun createPresenter(): CamMultipeLoginContract.Presenter {
        return CamMultipeLoginPresenter()
    }


}
