/*
 * Runs a match-finding screen: on open it pulses a placeholder image and asks the presenter for a
 * match. The presenter answers through showMatchedUser, which stops the pulse and shows the
 * matched user's photo, name and action buttons, or through showReMatchView, which shows a
 * no-match message and a continue button. The next and continue clicks both reset the layout to
 * the waiting state, restart the pulse and request another match. Accept passes the stored user's
 * details to PendingVideoUtils. The animator and user fields are shared across these callbacks.
 */
package com.zalsaro.indin.module.approch

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean
import com.zalsaro.indin.utils.PendingVideoUtils
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.immersionbar.ImmersionBar

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_approch.*

class ApprochActivity : BaseMvpActivity<ApprochContract.Presenter>(), ApprochContract.View, View.OnClickListener {
    override fun createPresenter(): ApprochContract.Presenter = ApprochPresenter()

    // Stays null until showMatchedUser stores a match, so an accept tap before then does nothing.
    private var user: MatchLiveUserBean? = null
    // Starts as a bare animator and is replaced in initAnimtor, so onDestroy always has an object
    // to cancel.
    private var animator = ValueAnimator()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ApprochActivity::class.java))
        }
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(iv_back)
                .navigationBarEnable(false)
                .init()
    }

    override val layoutId: Int = R.layout.activity_approch

    // Pulses the placeholder image while waiting for a match
    private fun initAnimtor(){
        // Scale goes from 0.7 to 1.0 in 500 ms, then back in reverse, so one full pulse takes 1 s
        // and repeats until cancelled.
        animator = ValueAnimator.ofFloat(0.7f,1.0f)
        animator.addUpdateListener {
            // The same value is applied to X and Y, so the image keeps its proportions while
            // pulsing.
            iv_center_place.scaleX =animator.animatedValue as Float
            iv_center_place.scaleY =animator.animatedValue as Float
        }
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = 500
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Must run before start so the pulse uses the configured range, listener and timing.
        initAnimtor()
        animator.start()
        mPresenter?.matchUser()
    }

    override fun setListener() {
        tv_next.setOnClickListener(this)
        tv_accept.setOnClickListener(this)
        tv_continue.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Returns to the same waiting layout as the continue branch and starts a new match
            // request.
            R.id.tv_next -> {
                layout_user_info.visibility = View.GONE
                iv_center_img.visibility = View.GONE
                iv_center_place.visibility = View.VISIBLE
                tv_waiting.visibility = View.VISIBLE
                layout_action_btn.visibility =View.GONE
                tv_waiting.text = this.getString(R.string.match_waiting)
                animator.start()
                mPresenter?.matchUser()
            }
            R.id.tv_accept -> {
                // Only acts once a matched user has been stored.
                user?.let {
                    PendingVideoUtils.jumpToVideo(this@ApprochActivity,
                            it.userId, it.nickname, it.imgUrl,
                            it.roomId, it.rcId, UserData.getInstance().city)
                }
            }
            R.id.tv_continue -> {
                layout_user_info.visibility = View.GONE
                iv_center_img.visibility = View.GONE
                iv_center_place.visibility = View.VISIBLE
                tv_waiting.visibility = View.VISIBLE
                layout_action_btn.visibility =View.GONE
                tv_waiting.text = this.getString(R.string.match_waiting)
                animator.start()
                mPresenter?.matchUser()
            }
            R.id.iv_back->{
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation repeats forever, so cancelling here stops the update listener from
        // touching views of a destroyed screen.
        animator.cancel()
    }

    override fun showMatchedUser(bean: MatchLiveUserBean) {
        this.user = bean
        animator.cancel()
        tv_waiting.visibility = View.GONE
        layout_action_btn.visibility = View.VISIBLE
        // The continue button is hidden while a match is shown because the accept and next buttons
        // take its place.
        tv_continue.visibility = View.GONE
        layout_user_info.visibility = View.VISIBLE
        iv_center_img.visibility = View.VISIBLE
        iv_center_place.visibility = View.GONE
        // header_default is shown while the photo loads and if loading fails.
        ImageLoader.getInstance().load(bean.imgUrl).with(this).placeholder(R.drawable.header_default)
                .error(R.drawable.header_default).into(iv_center_img)
        tv_name.text = bean.nickname
    }

     // The placeholder stays visible but does not pulse, and the continue button, or back, is left
     // to move on.
     override fun showReMatchView() {
         animator.cancel()
         tv_waiting.visibility = View.VISIBLE
         tv_waiting.text = this.getString(R.string.match_no_matcher)
        layout_action_btn.visibility = View.GONE
        tv_continue.visibility = View.VISIBLE
        layout_user_info.visibility = View.GONE
        iv_center_img.visibility = View.GONE
        iv_center_place.visibility = View.VISIBLE

    }


}
