/*
 * Fills in the stamp variant of PayActivity: the title, the stamp products plus the shared
 * channels from the pay info, stamp orders through generateRechargeStampOrder, and the stamp
 * balance read from UserData. After the server confirms a payment, onPaid posts
 * BuyStampSuccessEvent tagged with this class's name and asks ConfigReposity to refresh the money.
 * Unlike the coin screen, it sets no success flag on UserData.
 */
package com.zalsaro.indin.module.recharge

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.ProductBean
import com.zalsaro.indin.datamodel.entity.ShareBean
import com.zalsaro.indin.events.BuyStampSuccessEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.pay.PayActivity
import com.zalsaro.indin.module.pay.PayChannel
import com.zalsaro.indin.widget.DLCommonTitle

/**
 * Buy stamps.
 */
class RechargeStampActivity : PayActivity() {

    override fun setTitle() {
        findViewById<DLCommonTitle>(R.id.pay_title).setToolTitle(getString(R.string.recharge_stamp_title))
    }

    override fun onGetPayInfoSuccess(data: ShareBean) = showProducts(data.stamps, data.channels)

    override fun generateOrder(product: ProductBean, channel: PayChannel) =
            payPresenter.generateRechargeStampOrder(product.id, channel)

    override fun productText(product: ProductBean) = getString(R.string.pay_stamp_product, product.amount, product.price)

    override fun showBalance() {
        findViewById<TextView>(R.id.tv_pay_balance).text =
                getString(R.string.pay_stamp_balance, UserData.getInstance().stamp)
    }

    override fun onPaid() {
        RxBus.getInstance().post(BuyStampSuccessEvent(javaClass.name))
        ConfigReposity.getInstance().refreshMoney()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeStampActivity::class.java))
        }
    }
}
