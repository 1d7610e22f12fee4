/*
 * Shows a paged list of one user's moments and lets the viewer like them and open each one's
 * detail screen. initData reads the user id from the launching intent and asks the presenter for
 * the first page. The presenter answers through showStatusList, showEmptyView, showMoreData and
 * onZanSuccess. mData keeps the most recently received page, and its has-next flag and last item
 * decide the next load-more request. setListener needs mAdapter from initView, and setTitle needs
 * userId from initData.
 */
package com.zalsaro.indin.module.moments.user

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.MyStatusBean
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity
import com.zalsaro.indin.utils.DensityUtil
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_user_moments.*

class MyMomentsActivity : BaseMvpActivity<MyMomentsContract.Presenter>(), MyMomentsContract.View {

    private lateinit var mAdapter: MyMomentsAdapter
    private var mData: MyStatusBean? = null
    // -1 is the fallback when the intent carries no user id, and it is then what every presenter
    // call and owner check receives.
    private var userId = -1L

    override val layoutId: Int = R.layout.activity_user_moments

    override fun createPresenter(): MyMomentsContract.Presenter = MyMomentsPresenter()

    override val isImmersionBarEnabled = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        userId = intent.getLongExtra(KEY_USER_ID,-1)

        mPresenter?.getStatusList(null, userId)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.2f)
            .titleBar(R.id.toolbar)
            .navigationBarEnable(false)
            .init()
    }

    override fun initView() {
        super.initView()
        mAdapter = MyMomentsAdapter(R.layout.item_user_moments)
        rvDynamic.adapter = mAdapter
        rvDynamic.layoutManager = LinearLayoutManager(this)
        // A zero add duration makes appended rows appear without an insert animation.
        rvDynamic.itemAnimator?.addDuration = 0
        mAdapter.bindToRecyclerView(rvDynamic)

        // The pull gesture is disabled, so reloading happens only through refresh(), for example
        // after a publish.
        refreshLayout.setEnableRefresh(false)
        rvDynamic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, the last one included, gets a 10 dp gap below it.
                outRect.bottom = DensityUtil.dp2px(this@MyMomentsActivity, 10f)
            }
        })
    }

    override fun setListener() {
        toolbar.setNavigationOnClickListener { finish() }
        refreshLayout.setOnRefreshListener { refresh() }
        mAdapter.setOnLoadMoreListener({
            rvDynamic.postDelayed({
                Logger.d("onLoadMore")
                // The cursor is the dynamic_id of the last item in the latest page, not of the
                // whole adapter list; if that page ended with id 512, loadMore receives "512".
                // With no page yet, or isHas_next false, loadMoreEnd(true) stops further paging.
                if (mData != null && mData!!.isHas_next) {
                    val list = mData!!.json
                    mPresenter?.loadMore(list[list.size - 1].dynamic_id.toString(), userId)
                } else {
                    mAdapter.loadMoreEnd(true)
                }
            }, 100)
        }, rvDynamic)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            when (view?.id) {
                R.id.iv_zan -> {
                    // The position is passed along so onZanSuccess can update the same row.
                    mPresenter?.zan(bean.dynamic_id, position)
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            // The flag is true only when the listed user is the logged-in user.
            CamMomentsDetailActivity.start(this@MyMomentsActivity, bean.dynamic_id,userId == UserData.getInstance().userId)
        }
    }

    override fun setTitle() {
        toolbar.setToolTitle(getString(R.string.user_status_title))
        // The publish button appears only on the logged-in user's own list.
        if (userId == UserData.getInstance().userId) {
            toolbar.setSaveBtnText(getString(R.string.publish_add))
            toolbar.setOnSaveClickListener {
                PublishMomentActivity.start(this@MyMomentsActivity)
            }
        }
    }

    override fun onReceivePublishStatus() {
        refresh()
    }

    fun refresh() {
        Logger.d("refresh")
        mPresenter?.refresh(userId)
    }

    override fun showStatusList(data: MyStatusBean) {
        setNoDataView(false)
        this.mData = data
        mAdapter.refresh(data.json)
        refreshLayout.finishRefresh()
        // This stops load-more from triggering when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
    }

    override fun showEmptyView() {
        setNoDataView(true)
    }

    override fun showMoreData(data: MyStatusBean) {
        this.mData = data
        // Rows are appended while mData is replaced, so the next cursor comes from this newest
        // page.
        mAdapter.addData(data.json)
        refreshLayout.finishLoadMore()
        mAdapter.loadMoreComplete()
    }

    override fun onZanSuccess(positon: Int) {
        // The like is applied locally, so a count of 4 becomes 5, and only this row is redrawn.
        mAdapter.data[positon].is_zan = true
        val bean = mAdapter.data[positon]
        bean.zan_no = mAdapter.data[positon].zan_no + 1
        mAdapter.notifyItemChanged(positon)
    }

    companion object {
        private var KEY_USER_ID ="user_id"

        /**
         * userId is the id of the user whose moments will be listed.
         */
        fun start(context: Context,userId:Long) {
            val intent = Intent(context, MyMomentsActivity::class.java)
            intent.putExtra(KEY_USER_ID,userId)
            context.startActivity(intent)
        }
    }
}
