/*
 * Gives every screen one start-up order and a shared IBaseView. onCreate sets layoutId, lays the
 * status holder's view over it, styles the status bar, then calls initView, setListener,
 * initPresenter, initData and setTitle in that order, so a presenter exists before initData runs.
 * The failed view reuses the holder's empty view with its own icon and text. requestPermission and
 * onRequestPermissionsResult share one pending callbacks field across the system dialog.
 */
package com.zalsaro.indin.base

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.zalsaro.indin.R
import com.zalsaro.indin.basic.LoginHelper
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.widget.loadingview.LoadStatusViewHolder

/**
 * The base of every screen: it sets the layout, the status bar, and then runs
 * initView -> setListener -> (presenter) -> initData -> setTitle. It also lays the loading, empty
 * and failed views over the content.
 */
abstract class BaseActivity : AppCompatActivity(), IBaseView {
    /**
     * A layout resource id, read once at the start of onCreate before any hook runs.
     */
    abstract val layoutId: Int

    /**
     * When false, onCreate skips initImmersionBar and the status bar keeps its theme styling.
     */
    open val isImmersionBarEnabled: Boolean
        get() = true

    /** The status bar colour, a colour resource. */
    open val statusColor: Int
        get() = R.color.white

    /**
     * Built in onCreate, so none of the status setters may run before onCreate has reached it.
     */
    private lateinit var statusHolder: LoadStatusViewHolder
    /**
     * Callbacks of the request still waiting for an answer; a second requestPermission before that
     * answer replaces them.
     */
    private var permissionCallbacks: PermissionUtils.PermissionCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        statusHolder = LoadStatusViewHolder(this)
        // Added after setContentView as the last child of the content frame, so its views draw
        // over the screen's own layout.
        findViewById<FrameLayout>(android.R.id.content).addView(statusHolder.get())
        if (isImmersionBarEnabled) initImmersionBar()
        initView()
        setListener()
        initPresenter()
        initData(savedInstanceState)
        setTitle()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(statusColor).statusBarDarkFont(true, 0.2f).init()
    }

    open fun initView() {}

    open fun setListener() {}

    /** BaseMvpActivity creates, attaches and starts its presenter here. */
    protected open fun initPresenter() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun setTitle() {}

    /** A published moment; screens that list moments refresh. */
    open fun onReceivePublishStatus() {}

    /** The session expired: it is cleared and the app starts again from its first screen. */
    override fun onUserTokenError() {
        LoginHelper.onLogout()
        // getLaunchIntentForPackage may return null; then nothing restarts, yet the screen still
        // finishes. NEW_TASK with CLEAR_TASK removes the task's other activities before the launch
        // screen opens.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }

    override fun shortToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }

    override fun longToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show()
    }

    override fun setLoadingView(isShow: Boolean) {
        if (isShow) statusHolder.showLoadingView() else statusHolder.hideLoadingView()
    }

    override fun setNoDataView(isShow: Boolean) {
        if (isShow) statusHolder.showEmptyPlaceView() else statusHolder.hideEmptyPlaceView()
    }

    override fun setLoadFailedView(isShow: Boolean) {
        if (isShow) {
            // The icon, text and click listener are set on the returned empty view each time the
            // failed view is shown.
            val failedView = statusHolder.showEmptyPlaceView()
            failedView.findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(R.drawable.ic_empty)
            failedView.findViewById<TextView>(R.id.tv_empty_tips).text = getString(R.string.tips_load_fail)
            failedView.setOnClickListener { onClickLoadFailedView() }
        } else statusHolder.hideEmptyPlaceView()
    }

    protected open fun onClickLoadFailedView() {}

    /** Asks for the permissions not yet granted, then tells the callbacks how it went. */
    fun requestPermission(permissions: Array<String>, callbacks: PermissionUtils.PermissionCallbacks) {
        // Only permissions not yet granted are asked for; with CAMERA granted, [CAMERA,
        // RECORD_AUDIO] asks for RECORD_AUDIO alone.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Nothing to ask: the callback runs at once and no pending callbacks are stored.
        if (missing.isEmpty()) {
            callbacks.onAllPermissionsGranted()
            return
        }
        permissionCallbacks = callbacks
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), PermissionUtils.REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callbacks = permissionCallbacks
        // Answers with another request code, or with no pending callbacks, are ignored.
        if (requestCode != PermissionUtils.REQUEST_CODE || callbacks == null) return
        // Cleared before dispatch, so a callback can start a new request and keep its own
        // callbacks.
        permissionCallbacks = null
        // grantResults is index-aligned with permissions, so each denied name is picked by its
        // position.
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        when {
            denied.isEmpty() -> callbacks.onAllPermissionsGranted()
            // No rationale for a denied permission is taken to mean the dialog will not show
            // again; one such permission sends the whole denied list to onPermissionsCantRequest.
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } ->
                callbacks.onPermissionsCantRequest(denied.toMutableList())
            else -> callbacks.onPermissionsDenied(denied.toMutableList())
        }
    }
}
