/*
 * Fills in the coin variant of PayActivity: the title, the coin products plus the shared channels
 * from the pay info, coin orders through generateRechargeOrder, and the coin balance read from
 * UserData. After the server confirms a payment, onPaid raises the buy-coin flag, posts
 * BuyCoinSuccessEvent tagged with this class's name, and asks ConfigReposity to refresh the money.
 * start is JVM-static so Java code can call it directly.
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
import com.zalsaro.indin.events.BuyCoinSuccessEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.pay.PayActivity
import com.zalsaro.indin.module.pay.PayChannel
import com.zalsaro.indin.widget.DLCommonTitle

/**
 * Buy coins.
 */
class RechargeCoinActivity : PayActivity() {

    override fun setTitle() {
        findViewById<DLCommonTitle>(R.id.pay_title).setToolTitle(getString(R.string.recharge_coin_title))
    }

    override fun onGetPayInfoSuccess(data: ShareBean) = showProducts(data.coins, data.channels)

    override fun generateOrder(product: ProductBean, channel: PayChannel) =
            payPresenter.generateRechargeOrder(product.id, channel)

    override fun productText(product: ProductBean) = getString(R.string.pay_coin_product, product.amount, product.price)

    override fun showBalance() {
        findViewById<TextView>(R.id.tv_pay_balance).text =
                getString(R.string.pay_coin_balance, UserData.getInstance().fcoin.toLong())
    }

    override fun onPaid() {
        // the live SDK reads (and clears) this flag through isRechargeSuccess
        UserData.getInstance().setBuyCoinSuccess(true)
        RxBus.getInstance().post(BuyCoinSuccessEvent(javaClass.name))
        // The balance line is not rewritten here; showBalance runs again when a
        // RefreshedMoneyEvent arrives.
        ConfigReposity.getInstance().refreshMoney()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeCoinActivity::class.java))
        }
    }
}
