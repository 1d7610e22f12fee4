/*
 * Shows one user's profile, picked from a PersonalCenterVo in the intent, and forwards the
 * viewer's actions to PersonalCenterPresenter. initData takes the user id from the vo's list at
 * its position, then asks the presenter for the profile, the gift list and the local-message
 * check. userInfoSuccess, onRefreshGiftList and onFollowSuccess fill the views. userInfo holds the
 * last loaded profile, and the all-photos and greet taps wait for it. A call goes through call(),
 * which checks VIP and coins before talk info is requested, and callUser opens VoiceCallActivity.
 */
package com.zalsaro.indin.module.user.freshuser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.FollowStatusBean
import com.zalsaro.indin.datamodel.entity.NewGiftBean
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo
import com.zalsaro.indin.datamodel.entity.SayHelloBean
import com.zalsaro.indin.datamodel.entity.SecretBean
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.SayhelloEvent
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.module.recharge.RechargeCoinActivity
import com.zalsaro.indin.module.user.myalbum.MyAlbumActivity
import com.zalsaro.indin.module.voice.VoiceCallActivity
import com.zalsaro.indin.third.im.policy.IMPolicy
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.widget.DLCommonTitle
import com.zalsaro.indin.widget.imageloader.ImageLoader

/**
 * Another user's profile (the app's own, not the plugin's): the user, their photos and the gifts
 * they received; follow, greet, report, block and a voice call.
 */
class PersonalCenterActivity : BaseMvpActivity<PersonalCenterContract.Presenter>(), PersonalCenterContract.View {
    override val layoutId: Int
        get() = R.layout.activity_personal_center

    /**
     * This stays 0 until initData reads the real id, and the listeners read whatever value it
     * holds at tap time.
     */
    private var userId = 0L
    /**
     * This is null until the first profile arrives, so the all-photos and greet taps do nothing
     * before then.
     */
    private var userInfo: UserInfoBean? = null
    private val albumAdapter = AlbumAdapter(R.layout.item_user_pic)

    override fun createPresenter(): PersonalCenterContract.Presenter = PersonalCenterPresenter()

    override fun initView() {
        val photos = findViewById<RecyclerView>(R.id.rv_photos)
        // The photo grid shows four cells per row.
        photos.layoutManager = GridLayoutManager(this, 4)
        albumAdapter.bindToRecyclerView(photos)
    }

    override fun setListener() {
        findViewById<DLCommonTitle>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<View>(R.id.tv_all_photos).setOnClickListener {
            // A profile with no pic list opens the album with an empty list.
            userInfo?.let { MyAlbumActivity.start(this, it.pic ?: arrayListOf(), it.user?.name) }
        }
        findViewById<View>(R.id.tv_follow).setOnClickListener { mPresenter?.follow(userId) }
        findViewById<View>(R.id.tv_greet).setOnClickListener {
            // A missing sex is sent as 0, and this screen always sends helloStep 1.
            userInfo?.user?.let { mPresenter?.greet(userId, it.sex ?: 0, 1) }
        }
        findViewById<View>(R.id.tv_report).setOnClickListener { mPresenter?.report(userId) }
        findViewById<View>(R.id.tv_block).setOnClickListener { mPresenter?.pullBlack(userId) }
        findViewById<View>(R.id.tv_call).setOnClickListener { call() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast fails if the activity is opened without KEY_VO, and longList[position] throws
        // if the position is outside the list; start supplies the extra.
        val vo = intent.getSerializableExtra(KEY_VO) as PersonalCenterVo
        userId = vo.longList[vo.position]
        mPresenter?.getUserInfo(userId)
        mPresenter?.queryMyGiftList(userId)
        mPresenter?.checkLocalMessage(userId)
    }

    /** A call needs VIP, then the coins for its first time unit; talk info is the server's word. */
    private fun call() {
        val fcoin = UserData.getInstance().fcoin
        when {
            // VIP is checked first, so a user without VIP goes to the VIP screen and never sees
            // the coin dialog, even with enough coins.
            !UserData.isVip() -> OpenVipActivity.start(this, userId.toString())
            // The balance must be at least the per-call price and above zero. With a price of 10,
            // a balance of 9 leads to the recharge dialog; with a price of 0, a balance of 0 still
            // does.
            fcoin < AgoraUtil.getAudioTalkPayFcoin() || fcoin <= 0 ->
                DialogUtils.showRechargeCoinDialog(supportFragmentManager) { _, _ -> RechargeCoinActivity.start(this) }
            else -> DialogUtils.showVoiceCallConfirmDialog(supportFragmentManager) { _, _ ->
                mPresenter?.getTalkInfo(userId.toString(), SingleVoiceInfo.Type.VOICE.value, 0)
            }
        }
    }

    override fun userInfoSuccess(data: UserInfoBean) {
        userInfo = data
        // Without a user object only userInfo is stored, and the views keep their old content.
        val user = data.user ?: return
        findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(user.name)
        ImageLoader.getInstance().load(user.head_url).with(this).placeholder(R.drawable.header_default)
                .error(R.drawable.header_default).into(findViewById<ImageView>(R.id.iv_header))
        findViewById<TextView>(R.id.tv_name).text = user.name
        // A missing age shows as 0 and a missing city as an empty string.
        findViewById<TextView>(R.id.tv_info).text = getString(R.string.user_center_info, user.age ?: 0, user.city ?: "")
        findViewById<TextView>(R.id.tv_fans).text = getString(R.string.user_center_fans, user.fans_no, user.follows_no)
        findViewById<TextView>(R.id.tv_signature).text = user.signature
        showFollowStatus(user.follow_status)
        albumAdapter.setNewData(data.pic)
    }

    override fun onFollowSuccess(data: FollowStatusBean) {
        showFollowStatus(data.follow_status)
    }

    /** 0 is following: the button says so and sends nothing more. */
    private fun showFollowStatus(status: Int) {
        val follow = findViewById<TextView>(R.id.tv_follow)
        // Any status other than 0 keeps the button enabled with the add-follow label; after
        // onFollowSuccess returns 0, it shows followed and stops taking taps.
        follow.isEnabled = status != 0
        follow.text = getString(if (status == 0) R.string.user_center_followed else R.string.follow_add_follow)
    }

    override fun onRefreshGiftList(data: NewGiftBean) {
        // Each gift shows as its name, then x and the count, separated by two spaces, for example
        // "Rose x3  Car x1". No gifts gives an empty string, which switches to the no-gifts text.
        val gifts = data.gifts.orEmpty().joinToString("  ") { "${it.name} x${it.count}" }
        findViewById<TextView>(R.id.tv_gifts).text = if (gifts.isEmpty()) getString(R.string.user_center_no_gifts) else gifts
    }

    override fun callUser(voiceInfo: SingleVoiceInfo, callUserInfo: CallUserInfo) {
        VoiceCallActivity.start(this, voiceInfo, callUserInfo, 0)
    }

    /** The greeting goes into the conversation with this user, and the screens that list them mark them. */
    override fun onGreetSuccess(data: SayHelloBean) {
        // The greet button is hidden after a greeting, so it cannot be sent twice from this
        // screen.
        refreshSayHeelo(false)
        IMPolicy.sendGreetPolicyMsg(userId.toString(), data)
        // The event carries this class's name and the greeted id; this@ is needed because inside
        // apply the bare userId is the event's own field.
        RxBus.getInstance().post(SayhelloEvent(PersonalCenterActivity::class.java.name).apply { userId = this@PersonalCenterActivity.userId })
    }

    override fun refreshSayHeelo(show: Boolean) {
        // GONE also frees the button's space in the layout.
        findViewById<View>(R.id.tv_greet).visibility = if (show) View.VISIBLE else View.GONE
    }

    /** A photo of this user was unlocked: their profile is loaded again. */
    override fun upDataSecret(secretBean: SecretBean?) {
        // A null secret triggers no reload.
        if (secretBean != null) mPresenter?.getUserInfo(userId)
    }

    companion object {
        const val KEY_VO = "personalCenterVo"

        @JvmStatic
        fun start(context: Context, vo: PersonalCenterVo) {
            context.startActivity(Intent(context, PersonalCenterActivity::class.java).putExtra(KEY_VO, vo))
        }
    }
}
