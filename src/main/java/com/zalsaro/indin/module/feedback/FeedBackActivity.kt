/*
 * A screen that sends the typed feedback to the server when submit is tapped, then shows a success
 * toast and closes. It has no presenter logic of its own: createPresenter returns an empty
 * anonymous BasePresenter, and that presenter is given to the request's ApiObserver.
 */
package com.zalsaro.indin.module.feedback

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.base.BasePresenter
import com.zalsaro.indin.base.IBaseView
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.net.ApiObserver

/**
 * Sends the user's feedback to the server.
 */
class FeedBackActivity : BaseMvpActivity<BasePresenter<IBaseView>>() {

    override val layoutId: Int
        get() = R.layout.activity_feedback

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The text is trimmed before sending. No check is made first, so a blank box sends an
            // empty string.
            DataManager.remoteRepository().feedback(findViewById<EditText>(R.id.et_feedback).text.toString().trim())
                    .subscribe(object : ApiObserver<BaseBean>(mPresenter) {
                        override fun doOnSuccess(data: BaseBean, msg: String?) {
                            shortToast(getString(R.string.feedback_success))
                            finish()
                        }
                    })
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView> {
        // An empty presenter object meets BaseMvpActivity's need for a presenter.
        return object : BasePresenter<IBaseView>() {}
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }
}
