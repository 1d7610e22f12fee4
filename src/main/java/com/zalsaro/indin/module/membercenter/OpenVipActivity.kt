/*
 * Reuses PayActivity's purchase screen for VIP. A second presenter fetches the VIP prices and
 * channels, which go to showProducts. The chosen product and channel become a VIP order for the
 * current phone and the optional profile user id. A completed payment is broadcast as
 * BuyVipSuccessEvent.
 */
package com.zalsaro.indin.module.membercenter

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.ProductBean
import com.zalsaro.indin.datamodel.entity.ShareBean
import com.zalsaro.indin.datamodel.entity.VipPricesBean
import com.zalsaro.indin.events.BuyVipSuccessEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.pay.PayActivity
import com.zalsaro.indin.module.pay.PayChannel
import com.zalsaro.indin.widget.DLCommonTitle

/**
 * Buy VIP. userId is the user whose profile led here, if any; the order names them.
 */
class OpenVipActivity : PayActivity(), OpenVipContract.View {
    /**
     * Runs beside PayActivity's payPresenter; it is attached in initPresenter and detached in
     * onDestroy.
     */
    private val vipPresenter = OpenVipPresenter()

    override fun initPresenter() {
        super.initPresenter()
        // Attached before start, so any result it delivers finds this view.
        vipPresenter.attachView(this)
        vipPresenter.start()
    }

    override fun setTitle() {
        findViewById<DLCommonTitle>(R.id.pay_title).setToolTitle(getString(R.string.open_vip_title))
    }

    /** The VIP offer comes from onGetVipProductSuccess. */
    override fun onGetPayInfoSuccess(data: ShareBean) {}

    override fun onGetVipProductSuccess(data: VipPricesBean) = showProducts(data.prices, data.channels)

    /**
     * The user id extra is null when the screen was started without one.
     */
    override fun generateOrder(product: ProductBean, channel: PayChannel) = payPresenter.generateVipOrder(product.id,
            channel, UserData.getInstance().phone, 0, intent.getStringExtra(KEY_USER_ID), null)

    override fun productText(product: ProductBean) = getString(R.string.pay_vip_product, product.amount, product.price)

    override fun showBalance() {
        // A VIP sees the end of their VIP period; anyone else sees the no-VIP text.
        findViewById<TextView>(R.id.tv_pay_balance).text = if (UserData.isVip())
            getString(R.string.pay_vip_until, UserData.getInstance().vipEndTime) else getString(R.string.pay_vip_none)
    }

    /**
     * The event carries this class's name as its source.
     */
    override fun onPaid() = RxBus.getInstance().post(BuyVipSuccessEvent(javaClass.name))

    /** The new VIP level reaches UserData, which opens every VIP gate. */
    override fun onReceiveBuyVip() = ConfigReposity.getInstance().getMineDataConfig()

    override fun onDestroy() {
        super.onDestroy()
        vipPresenter.detachView()
    }

    companion object {
        const val KEY_USER_ID = "userId"

        /**
         * JvmOverloads also gives Java callers start(context), which stores a null userId.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, userId: String? = null) {
            context.startActivity(Intent(context, OpenVipActivity::class.java).putExtra(KEY_USER_ID, userId))
        }
    }
}
