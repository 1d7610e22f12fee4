/*
 * Lists the people in a LocalPersonBean and greets them all on one tap, sending one sayHello
 * request per person. On a successful reply, the greeting is also sent as an IM message and a
 * SayhelloEvent carrying the user id is posted on RxBus. The day of showing is stored when the
 * dialog is created, and isShowMultiSayHelloDlg compares it with today, allowing one showing a
 * day.
 */
package com.zalsaro.indin.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.basic.App
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.datamodel.entity.LocalPersonBean
import com.zalsaro.indin.datamodel.entity.SayHelloBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.SayhelloEvent
import com.zalsaro.indin.third.im.policy.IMPolicy
import com.zalsaro.indin.utils.DateUtils
import com.zalsaro.indin.utils.SimpleObserver
import com.zalsaro.indin.utils.SpUtils
import java.util.Date

/**
 * Offers to greet several users at once; shown at most once a day.
 */
class SayHelloDialog(context: Context, private val data: LocalPersonBean) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_say_hello)
        // A null list is treated as empty, which gives a blank names line and makes the greet-all
        // button do nothing but close.
        val persons = data.persons ?: emptyList()
        findViewById<TextView>(R.id.tv_say_hello_names).text = persons.joinToString(", ") { it.name ?: "" }
        findViewById<TextView>(R.id.tv_say_hello_all).setOnClickListener {
            // Requests are fired one per person and the dialog closes at once without waiting for
            // them. Replies arrive in greet's observer after the dismiss.
            persons.forEach { greet(it) }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_say_hello_skip).setOnClickListener { dismiss() }
        // Recorded in onCreate, so the day counts as used as soon as the dialog is shown, whether
        // the user greets or skips.
        SpUtils.putString(App.context, KEY_SHOWN_DAY, today())
    }

    private fun greet(person: LocalPersonBean.PersonsBean) {
        DataManager.remoteRepository().sayHello(person.user_id.toString(), person.sex.toString(), 1)
                .subscribe(object : SimpleObserver<SayHelloBean>() {
                    override fun onNext(t: SayHelloBean) {
                        // A reply without CODE_OK is dropped here. Request errors only reach
                        // SimpleObserver's printed stack trace.
                        if (t.code != BaseBean.CODE_OK) return
                        IMPolicy.sendGreetPolicyMsg(person.user_id.toString(), t)
                        RxBus.getInstance().post(SayhelloEvent(SayHelloDialog::class.java.name).apply { userId = person.user_id })
                    }
                })
    }

    companion object {
        private const val KEY_SHOWN_DAY = "multiSayHelloShownDay"

        /**
         * The first ten characters of the yyyy-MM-dd HH:mm:ss format are the yyyy-MM-dd part,
         * taken in device time.
         */
        private fun today(): String = DateUtils.getCommonDateFormat().format(Date()).substring(0, 10)

        @JvmStatic
        fun isShowMultiSayHelloDlg(): Boolean = SpUtils.getString(App.context, KEY_SHOWN_DAY, "") != today()
    }
}
