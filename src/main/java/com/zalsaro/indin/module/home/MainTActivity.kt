package com.zalsaro.indin.module.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.host.core.HostManager
import com.bumptech.glide.Glide
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.MobileBean
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean
import com.zalsaro.indin.module.homemine.HomeMineFragment
import com.zalsaro.indin.module.live.BaseManager
import com.zalsaro.indin.module.live.HallFragment
import com.zalsaro.indin.module.message.MyMessageFragment
import com.zalsaro.indin.module.nearby.NearByFragment
import com.zalsaro.indin.module.recommend.RecommendFragment
import com.zalsaro.indin.reportpoints.MyMobclickAgent
import com.zalsaro.indin.statistics.AdJustUtils
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.utils.ActivityStack
import com.zalsaro.indin.utils.DensityUtil
import com.zalsaro.indin.utils.LocationUtils
import com.zalsaro.indin.utils.StringUtils
import com.zalsaro.indin.widget.floatingview.FloatingView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.jvm.JvmStatic

/**
 * Hosts the five bottom-navigation tabs. Each tab fragment is created once and then hidden or
 * shown, so a tab keeps its state when the user switches away.
 */
class MainTActivity : BaseMvpActivity<MainTContract.Presenter>(), MainTContract.View {

    private var flag = false
    /**
     * Index of the selected tab, from 0 to 4, matching the order of the fragments list.
     */
    var position = 0
    private lateinit var fragments: ArrayList<Fragment>

    override fun createPresenter(): MainTContract.Presenter {
        return MainTPresenter()
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override val layoutId: Int
        get() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated activity goes back to the tab it showed.
        position = savedInstanceState?.getInt(KEY_FRAG_POSITION) ?: 0
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_FRAG_POSITION, position)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mPresenter?.getMyMobile()
        if (UserData.isLogin()) {
            RongIMUtils.connect()
        }
        // Without a user model the welcome flow opens, and overridePendingTransition(0, 0) turns
        // off the transition animation.
        if (HostManager.getInstance().userModel == null) {
            overridePendingTransition(0, 0)
            BaseManager.getInstance().openWelcomeInit(this)
        }
    }

    override fun initView() {
        super.initView()
        // The list order defines the tab positions used by the nav listener, onNewIntent and
        // setFloatStatus, so reordering it breaks all three. A recreated activity takes back the
        // fragments its fragment manager restored, tagged with their position.
        fragments = ArrayList()
        fragments.add(supportFragmentManager.findFragmentByTag("0") ?: RecommendFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("1") ?: NearByFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("2") ?: HallFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("3") ?: MyMessageFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("4") ?: HomeMineFragment())

        navView.itemIconTintList = null
        switchFragment(position)

        initNewMessageTipView()

    }


    /**
     * A second back press within 2000 ms sends the user to the home screen instead of finishing
     * this activity.
     */
    override fun onBackPressed() {
        if (!flag) {
            flag = true
            shortToast(getString(R.string.tips_click_to_exit))
            Handler().postDelayed({
                flag = false
            }, 2000)
        } else {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RongIMUtils.disconnect()
    }

    override fun setListener() {
        super.setListener()

        navView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navLocal -> {
                    position = 0
                }
                R.id.navLike -> {
                    position = 1
                }
                R.id.navLive -> {
                    position = 2
                }
                R.id.navMessage -> {
                    position = 3
                    MyMobclickAgent.onEventEnterMailBox()
                }
                R.id.navMe -> {
                    position = 4
                }
            }
            // Switch the fragment first, then attach or detach the floating view for the new tab.
            switchFragment(position)
            setFloatStatus(position)
            return@setOnNavigationItemSelectedListener true
        }

        // Reselect fires only for the current item, so position already holds that tab's index and
        // the cast matches it.
        navView.setOnNavigationItemReselectedListener {
            when (it.itemId) {
                R.id.navLocal -> {
                    val recommendFragment: RecommendFragment =
                        fragments[position] as RecommendFragment
                    recommendFragment.refresh()
                }

                R.id.navMe -> {
                    val homeMineFragment: HomeMineFragment =
                        fragments[position] as HomeMineFragment
                    homeMineFragment.refresh()
                }
            }
        }
    }

    override fun onGetMyMobileSuccess(phone: String) {
        UserData.getInstance().setPhone(phone)
    }

    override fun onNotBindPhone(data: MobileBean) {

    }

    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = fragments[position]
        // Hide every added fragment first, so only the target stays visible. The target is added
        // on first use and shown after that.
        fragments.forEach { if (it.isAdded) transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment)
        else transaction.add(R.id.flMain, fragment, position.toString())
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the floating view each time the activity becomes visible again.
        setFloatStatus(position)
    }

    override fun onResume() {
        super.onResume()
        checkLiveState()

        val referrer: String =
            if (StringUtils.isNotEmpty(AdJustUtils.afReferrer)) AdJustUtils.afReferrer!! else ""
        mPresenter?.uploadReferrer(referrer)
    }

    // Shows the live tab only for VIP users and moves the red point to match the tab layout
    private fun checkLiveState() {
        val vip = UserData.isVip()
        // The red point's margins depend on whether the live tab is shown and on Arabic layout.
        // With the live tab hidden, it gets a 50dp left margin in Arabic and a 30dp right margin
        // otherwise.
        if (vip && UserData.getInstance().userId != 483110L) {
            val rowHeightDp = 16
            val textParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                DensityUtil.dp2px(this, rowHeightDp.toFloat()),
                DensityUtil.dp2px(this, rowHeightDp.toFloat())
            ).apply {
                topMargin = DensityUtil.dp2px(this@MainTActivity, 10f)
            }
            navView.menu.findItem(R.id.navLive).isVisible = true
            if (LocationUtils.isArabic()) {
                textParams.leftMargin = DensityUtil.dp2px(this, 20f)
            } else {
                textParams.rightMargin = DensityUtil.dp2px(this, 0f)
            }
            redPointView.layoutParams = textParams
        } else {
            val rowHeightDp = 16
            val textParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                DensityUtil.dp2px(this, rowHeightDp.toFloat()),
                DensityUtil.dp2px(this, rowHeightDp.toFloat())
            ).apply {
                topMargin = DensityUtil.dp2px(this@MainTActivity, 10f)
            }
            navView.menu.findItem(R.id.navLive).isVisible = false
            if (LocationUtils.isArabic()) {
                textParams.leftMargin = DensityUtil.dp2px(this, 50f)
            } else {
                textParams.rightMargin = DensityUtil.dp2px(this, 30f)
            }
            redPointView.layoutParams = textParams
        }
    }

    private fun setFloatStatus(pos: Int) {
        // Positions 3 and 4 are the message and me tabs, and the floating view is removed on both.
        if (pos == 3 || pos == 4) {
            FloatingView.get().detach(this)
        } else {
            FloatingView.get().attach(this)
        }
    }

    override fun setNewMessageTip(data: RongUserInfoBean?) {
        //显示新消息提示
        layout_new_message.visibility = View.GONE
        if (data != null) {
            val person = data.person
            if (person != null) {
                //显示
                layout_new_message.visibility = View.VISIBLE
                Glide.with(this).load(person.head_url).into(iv_user_icon)
                tv_user_avatar.text = person.name
            }
        }
    }

    private fun initNewMessageTipView() {
        iv_close.setOnClickListener {
            layout_new_message.visibility = View.GONE
        }

        tv_view_message_now.setOnClickListener {
            layout_new_message.visibility = View.GONE
            MyMobclickAgent.onEventFloatWindowClick()
            MyMobclickAgent.onEventEnterMailBox()
            // Position 3 opens the message tab.
            start(ActivityStack.getInstance().currentActivity(), 3)
        }
    }

    override fun setRedPoint(count: Int) {
        redPointView.text = count.toString()
        // A count of zero or less hides the point.
        redPointView.visibility =
            if (count > 0) {
                View.VISIBLE
            } else View.GONE
    }

    companion object {

        const val KEY_FRAG_POSITION = "frag_position"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainTActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, position: Int) {
            val intent = Intent(context, MainTActivity::class.java)
            intent.putExtra(KEY_FRAG_POSITION, position)
            context.startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The default -1 is out of range and is ignored.
        val position = intent?.getIntExtra(KEY_FRAG_POSITION, -1)
        if (position != null && position in 0..4) {
            // Setting selectedItemId fires the selection listener, which switches the fragment and
            // updates the floating view.
            navView.selectedItemId = when (position) {
                1 -> R.id.navLike
                2 -> R.id.navLive
                3 -> R.id.navMessage
                4 -> R.id.navMe
                else -> R.id.navLocal
            }
        }
    }
}
