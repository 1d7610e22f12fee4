/*
 * Wraps each subclass's layout in a FrameLayout with a loading, empty and failed status overlay,
 * and ties a presenter to the view's lifecycle. onAttach stores the context, and onCreateView
 * builds the content and the status holder from it. onActivityCreated then runs initView,
 * setListener, presenter creation, attach and start, initData and setTitle, in that order. The
 * status methods use the holder, so they work only after onCreateView, and onDestroyView detaches
 * the presenter.
 */
package com.zalsaro.indin.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zalsaro.indin.R
import com.zalsaro.indin.widget.loadingview.IStatusView
import com.zalsaro.indin.widget.loadingview.LoadStatusViewHolder
import com.gyf.immersionbar.components.ImmersionFragment

abstract class BaseFragment<T : IBasePresenter> : ImmersionFragment(), IBaseView {
    var mPresenter: T? = null
    lateinit var mContext: Context
    /**
     * Set only in addStatusView, so any status call before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHolder: LoadStatusViewHolder

    abstract val layoutId: Int                       //加载布局
    
    abstract fun createPresenter(): T            // 创建P
    
    protected open fun initView() {}             // 初始化控件
    
    protected open fun getCustomLoadStatusView(): IStatusView? {
        return null
    }
    
    open fun setListener() {}                // 注册监听事件

    open fun setTitle() {}

    open fun initData() {}
    
    /**
     * Used as the overlay's top margin so it does not cover a title bar. It is truncated by toInt,
     * so 56.7f gives 56.
     */
    open fun getTitleBarHeight(): Float {
        return 0f
    }

    protected open fun onClickLoadFailedView() {}

    /**
     * Receives the view returned by showLoadingView so a subclass can restyle it. The default does
     * nothing.
     */
    open fun setLoadingView(loadingView: View) {}

    fun setNoDataView(emptyView: View) {}

    /**
     * The cast requires the host activity to be a BaseActivity, otherwise it throws
     * ClassCastException. The same holds for onUserTokenError.
     */
    override fun initImmersionBar() {
        (activity as BaseActivity).initImmersionBar()
    }

    override fun onUserTokenError() {
        (activity as BaseActivity).onUserTokenError()
    }

    private fun addStatusView(container: ViewGroup) {
        // 添加空布局
        mHolder = LoadStatusViewHolder(mContext)
        val customLoadStatusView = getCustomLoadStatusView()
        if (customLoadStatusView != null)
            mHolder.setCustomStatusView(customLoadStatusView)

        val parentView = mHolder.get()
        val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.topMargin = getTitleBarHeight().toInt()
        parentView.layoutParams = lp
        // Added after the inflated content, so the FrameLayout draws the status view above it.
        container.addView(mHolder.get())
    }
    
    override fun setLoadingView(isShow: Boolean) {
        if (isShow) setLoadingView(mHolder.showLoadingView())
        else mHolder.hideLoadingView()
    }

    override fun setNoDataView(isShow: Boolean) {
        if (isShow) setNoDataView(mHolder.showEmptyPlaceView())
        else mHolder.hideEmptyPlaceView()
    }

    override fun setLoadFailedView(isShow: Boolean) {
        if (isShow) {
            // The failed state reuses the empty place view and restyles it, so hiding either state
            // hides the same view.
            val emptyView = mHolder.showEmptyPlaceView()
            setLoadFailedView(emptyView)
            // Lets a subclass retry loading when the failed view is tapped.
            emptyView.setOnClickListener { onClickLoadFailedView() }
        } else mHolder.hideEmptyPlaceView()
    }

    /**
     * The view must contain iv_empty_icon and tv_empty_tips, otherwise findViewById returns null
     * and the non-null locals throw.
     */
    fun setLoadFailedView(failedView: View) {
        val ivEmptyImg = failedView.findViewById<ImageView>(R.id.iv_empty_icon)
        val tvEmptyTips = failedView.findViewById<TextView>(R.id.tv_empty_tips)
        ivEmptyImg.setImageResource(R.drawable.ic_empty)
        tvEmptyTips.text = getString(R.string.tips_load_fail)
    }
    
    override fun shortToast(content: String) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show()
    }

    override fun longToast(content: String) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = FrameLayout(mContext)
        fragmentView.addView(inflater.inflate(layoutId, fragmentView, false))

        addStatusView(fragmentView)

        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        setListener()
        // Runs after initView and setListener, so those hooks see mPresenter as null the first
        // time. Each run replaces any earlier presenter.
        mPresenter = createPresenter()
        mPresenter?.attachView(this)
        mPresenter?.start()
        initData()
        setTitle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches but keeps the reference, so mPresenter stays non-null after the view is gone.
        mPresenter?.detachView()
    }
}
