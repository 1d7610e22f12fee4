/*
 * Password-change screen: it collects the old password and the new one typed twice, passes all
 * three trimmed to the presenter, and on success shows a toast and closes itself. Other screens
 * open it through the companion start helper.
 */
package com.zalsaro.indin.module.changepassword

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.BaseBean

class ChangePwdActivity : BaseMvpActivity<ChangePwdContract.Presenter>(), ChangePwdContract.View {
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_modify_pwd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null presenter makes the tap do nothing; the fields are read at each tap, so
                // the current text is sent.
                mPresenter?.let {
                    it.modifyPwd(findViewById<EditText>(R.id.et_old_pwd).text.toString().trim(),
                        findViewById<EditText>(R.id.et_new_pwd).text.toString().trim(),
                        findViewById<EditText>(R.id.et_new_pwd_again).text.toString().trim())
                }
            }

        })
    }

    /**
     * The data argument is not read; finish() returns to the screen beneath.
     */
    override fun onModifyPwdSuccess(data: BaseBean) {
        shortToast(getString(R.string.modify_pwd_tips_success))
        finish()
    }

    override fun createPresenter(): ChangePwdContract.Presenter {
        return ChangePwdPresenter()
    }

    override val layoutId: Int
        get() = R.layout.activity_modify_pwd

    override fun setTitle() {
        findViewById<TextView>(R.id.tv_title).let {
            it.text = getString(R.string.modify_pwd_title)
        }
    }

    companion object {
        /**
         * The intent has no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePwdActivity::class.java))
        }
    }
}
