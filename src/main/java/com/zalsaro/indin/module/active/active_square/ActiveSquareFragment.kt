/*
 * Shows a paged, pull-to-refresh feed of user posts, either inside one user's profile or on the
 * general activity page, and lets the viewer open a profile, start a paid voice call, or report or
 * block a poster. Arguments set by newInstance pick the user filter and the styling. loadData asks
 * the presenter for the current page, and the presenter answers through feedDataSuccess or
 * feedDataError. Those callbacks close the refresh indicators and replace or append rows. The
 * shared page counter is reset by pull-to-refresh and advanced only after a full page arrives.
 */
package com.zalsaro.indin.module.active.active_square

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseFragment
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.LikeFeedBean
import com.zalsaro.indin.datamodel.entity.LikeFeedVo
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.module.recharge.RechargeCoinActivity
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity
import com.zalsaro.indin.module.voice.VoiceCallActivity
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.AudioPlayer
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.widget.CustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_active_square.*
import com.zalsaro.indin.utils.DensityUtil

class ActiveSquareFragment : BaseFragment<ActiveSquareContract.Presenter>(), ActiveSquareContract.View {

    companion object {
        const val PARAM_USER_ID = "user_id"
        const val PARAM_FROM_PAGE_TYPE = "form_page"

        const val PAGE_USERINFO = 1
        const val PAGE_ACTIVE = 2

        /**
         * A null userId leaves the key out of the bundle entirely, so initData can tell "no user"
         * apart from a real id.
         */
        fun newInstance(userId: Long?, fromPage: Int): ActiveSquareFragment {
            val args = ActiveSquareFragment()
            val bundle = Bundle()
            userId?.apply {
                bundle.putLong(PARAM_USER_ID, this)
            }
            bundle.putInt(PARAM_FROM_PAGE_TYPE, fromPage)
            args.arguments = bundle
            return args
        }
    }

    /**
     * Stays null unless the user id argument was supplied; it is passed as is to the presenter on
     * every load.
     */
    private var userId: Long? = null
    private var fromPageType: Int? = null
    /**
     * Next page number to request: it starts at 1, refresh resets it to 1, and it goes up only
     * after a page of at least 10 rows.
     */
    var page = 1
    lateinit var activeSquareAdapter: ActiveSquareAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var audioPlayer: AudioPlayer? = null

    private var vipDialog: CustomDialog? = null

    /**
     * Built lazily on the first more-menu tap and kept for the fragment's life.
     */
    private var popupWindow: PopupWindow? = null
    // The user of the item whose more-menu is open
    private var popUserId = 0L

    override fun initData() {
        super.initData()
        arguments?.apply {
            // Bundle.getLong returns 0 for a missing key, so without containsKey an absent id
            // would become 0 instead of null.
            userId = if (containsKey(PARAM_USER_ID)) getLong(PARAM_USER_ID) else null
            // getInt yields 0 when the key is missing, which matches neither branch below, so the
            // list keeps its default look.
            fromPageType = getInt(PARAM_FROM_PAGE_TYPE)
            userId?.apply {
                // Needs activeSquareAdapter to exist already, so initRecy must have run before
                // this.
                activeSquareAdapter.setUserCenter(true)
            }
        }
        when (fromPageType) {
            PAGE_USERINFO -> {//个人详情
                recycler_view.setBackgroundColor(Color.parseColor("#07011b"))
            }

            PAGE_ACTIVE -> {
                val layoutParms = recycler_view.layoutParams
                // The safe cast skips the margins when the parent does not use margin layout
                // params.
                val lp = layoutParms as? ViewGroup.MarginLayoutParams
                lp?.apply {
                    leftMargin = DensityUtil.dp2px(mContext, 13f)
                    rightMargin = DensityUtil.dp2px(mContext, 13f)
                    topMargin = DensityUtil.dp2px(mContext, 10f)
                }
                recycler_view.setBackgroundResource(R.drawable.qyc_common_top_corner_white_bg)
            }
        }
        // Loads page 1 with the id and page type read above.
        loadData()
    }

    override fun initView() {
        super.initView()
        initRecy()
    }

    private fun initRecy() {
        activeSquareAdapter = ActiveSquareAdapter(R.layout.item_active_square)
        recycler_view.adapter = activeSquareAdapter
        activeSquareAdapter.setEmptyView(View.inflate(requireContext(), R.layout.empty_layout, null))
        linearLayoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = linearLayoutManager
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes feedDataSuccess replace the list instead of appending to
                // it.
                page = 1
                loadData()
            }
        })

        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests the page that feedDataSuccess already advanced to after the last full
                // page.
                loadData()
            }
        })
    }

    private fun loadData() {
        mPresenter?.getFeedData(page, userId)
    }

    /**
     * 提示开通会员
     */
    private fun showOpenVipDialog(userId: Long) {
        vipDialog = CustomDialog()
                .setContent(getString(R.string.vip_content))
                .setPositiveButtonColor(resources.getColor(R.color.red_ff0000))
                .setPositiveButton(getString(R.string.gvv_get)) { fragment, view ->
                    OpenVipActivity.start(requireContext(), userId.toString())
                }
                .setNegativeButton(getString(R.string.gvv_later)) { fragment, view ->
                    fragment?.dismiss()
                }

        (vipDialog as CustomDialog).isCancelable = false
        (vipDialog as CustomDialog).show(childFragmentManager, "vipDialog")
    }

    private fun showPop(view: View, userId: Long) {
        // The popup is built once and reused on later taps; its actions act on the latest item.
        popUserId = userId
        if (popupWindow == null) {
            val contentView = View.inflate(context, R.layout.pop_more, null)
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow!!.apply {
                // A transparent background, so only the inflated layout is visible around the
                // anchor.
                setBackgroundDrawable(ColorDrawable(0))
                isTouchable = true //可以点击
                isFocusable = true //设置PopupWindow可获得焦点
                isOutsideTouchable = true //设置非PopupWindow区域可触摸
                contentView.findViewById<View>(R.id.layout_report).setOnClickListener {
                    popupWindow!!.dismiss()
                    // Dismisses the popup first, then reports the user of the row whose menu was
                    // opened last.
                    mPresenter?.report(popUserId)
                }

                contentView.findViewById<View>(R.id.layout_lahe).setOnClickListener {
                    popupWindow!!.dismiss()
                    mPresenter?.pullBlack(popUserId)
                }
            }
        }
        popupWindow!!.showAsDropDown(view)
    }

    override fun setListener() {
        super.setListener()
        activeSquareAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Assumes every row is a LikeFeedBean; any other item type would throw here.
                val entity = activeSquareAdapter.data[position] as LikeFeedBean
                when (view.id) {
                    R.id.iv_head_feed -> {
                        // Passes the tapped position together with the user ids of all loaded
                        // rows, in list order, so the index points at the tapped user.
                        val personalCenterVo = PersonalCenterVo()
                        personalCenterVo.position = position
                        val longList = ArrayList<Long>()
                        for (item in activeSquareAdapter.data) {
                            val user = item as LikeFeedBean
                            longList.add(user.userId)
                        }
                        personalCenterVo.longList = longList

                        PersonalCenterActivity.start(
                            requireContext(),
                            personalCenterVo
                        )
                    }

                    R.id.iv_phone_feed -> {
                        showVoiceCallDialog(entity)
                    }

                    R.id.iv_more_action -> {
                        showPop(view, entity.userId)
                    }
                }
            }
        })
    }

    private fun showVoiceCallDialog(likeFeedBean: LikeFeedBean) {
        //非会员提示成为会员
        if (!UserData.isVip()) {
            // Non-VIP users only get the membership prompt, and no balance check runs.
            showOpenVipDialog(likeFeedBean.userId)
        }else{
            //判断金币余额
            if (UserData.getInstance().fcoin >= AgoraUtil.getAudioTalkPayFcoin() && UserData.getInstance().fcoin > 0) {
                DialogUtils.showVoiceCallConfirmDialog(childFragmentManager,
                    object : CustomDialog.OnClickListener {
                        override fun onClick(
                            dialog: DialogFragment?,
                            which: View?
                        ) {
                            // Runs only after the user confirms; the presenter later calls
                            // callUser with the session details.
                            mPresenter?.getTalkInfo(
                                likeFeedBean.userId.toString(),
                                SingleVoiceInfo.Type.VOICE.value,
                                0,
                                likeFeedBean
                            )
                        }
                    })
            } else {
                DialogUtils.showRechargeCoinDialog(childFragmentManager,
                    object : CustomDialog.OnClickListener {
                        override fun onClick(
                            dialog: DialogFragment?,
                            which: View?
                        ) {
                            RechargeCoinActivity.start(requireContext())
                        }
                    })
            }
        }
    }

    override fun callUser(voiceInfo: SingleVoiceInfo, callUserInfo: CallUserInfo) {
        // Callback from the presenter once getTalkInfo succeeds; it opens the voice call screen.
        VoiceCallActivity.start(requireContext(), voiceInfo, callUserInfo, 0)
    }

    /**
     * Both indicators are stopped as failed, and page is unchanged, so the next load retries the
     * same page.
     */
    override fun feedDataError() {
        refresh_layout.finishRefresh(false)
        refresh_layout.finishLoadMore(false)
    }

    override fun feedDataSuccess(likeFeedVo: LikeFeedVo) {
        // A nonzero ret is handled like an error and leaves the rows and page untouched.
        if (likeFeedVo.ret == 0) {
            refresh_layout.finishRefresh(true)
            refresh_layout.finishLoadMore(true)
            // page is still the number that was just requested here, because it is increased only
            // further down.
            if (page == 1) {
                activeSquareAdapter.setNewData(likeFeedVo.list)
            } else {
                activeSquareAdapter.addData(likeFeedVo.list)
            }
            // Ten rows count as a full page. If page 1 returns 10 rows, page becomes 2 and
            // load-more stays on. If it returns 7 rows, page stays 1 and load-more turns off until
            // a later refresh brings back a full page.
            if (likeFeedVo.list.size >= 10) {
                page++
                refresh_layout.setEnableLoadMore(true)
            } else {
                refresh_layout.setEnableLoadMore(false)
            }
        } else {
            refresh_layout.finishRefresh(false)
            refresh_layout.finishLoadMore(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calls the adapter's release hook when the view is torn down; the adapter itself survives
        // until the next initView.
        activeSquareAdapter.clearRelease()
    }

    override val layoutId: Int
        get() = R.layout.fragment_active_square

    override fun createPresenter(): ActiveSquareContract.Presenter {
        return ActiveSquarePresenter()
    }
}
