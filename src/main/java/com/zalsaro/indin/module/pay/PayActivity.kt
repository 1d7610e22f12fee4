package com.zalsaro.indin.module.pay

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.BMartPayBean
import com.zalsaro.indin.datamodel.entity.DokyBean
import com.zalsaro.indin.datamodel.entity.PerMaxBean
import com.zalsaro.indin.datamodel.entity.ProductBean
import com.zalsaro.indin.events.EventObserver
import com.zalsaro.indin.events.RefreshedMoneyEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.pay.util.CodaPay
import com.zalsaro.indin.module.pay.util.GoogleInBillings
import com.zalsaro.indin.module.webview.CamWebViewActivity
import com.zalsaro.indin.widget.DLCommonTitle

/**
 * The base of the screens that sell coins, stamps or VIP. It lists the products and the channels,
 * creates an order for the product tapped on the checked channel and takes it through that channel:
 * the Google Play billing flow, whose purchase the server verifies, the channel's web page, after
 * which the server is asked for the order's state, or the Coda page. Only the server says what was
 * paid.
 */
abstract class PayActivity : BaseActivity(), PayContract.View {
    val payPresenter = PayPresenter()
    private lateinit var billing: GoogleInBillings
    private var product: ProductBean? = null
    private var channel: PayChannel? = null
    private var googleOrderNo: String? = null
    private var pageOrderNo: String? = null

    override val layoutId: Int
        get() = R.layout.activity_pay

    /** Creates the order of product on channel through payPresenter. */
    protected abstract fun generateOrder(product: ProductBean, channel: PayChannel)

    protected abstract fun productText(product: ProductBean): String

    /** The server took the payment. */
    protected abstract fun onPaid()

    protected abstract fun showBalance()

    override fun initView() {
        findViewById<DLCommonTitle>(R.id.pay_title).setNavigationOnClickListener { finish() }
        billing = GoogleInBillings.newInstance().initInAppPay(this, null).setSkuType(GoogleInBillings.SKU_TYPE_IN_APP)
        billing.setListener(object : GoogleInBillings.InBillingListener {
            override fun onBillingPaySuccess(orderJson: String, signature: String) {
                googleOrderNo?.let { payPresenter.checkInAppPayState(it, orderJson, signature) }
            }

            override fun onBillingCanceled() = onPayFailed()

            override fun onBillingError() = onPayFailed()
        })
        showBalance()
    }

    override fun initPresenter() {
        payPresenter.attachView(this)
        payPresenter.start()
        RxBus.getInstance().register(RefreshedMoneyEvent::class.java)
                .subscribe(object : EventObserver<RefreshedMoneyEvent>(payPresenter) {
                    override fun onNext(t: RefreshedMoneyEvent) = showBalance()
                })
    }

    /** Lists the products, each a button that buys it on the checked channel. */
    protected fun showProducts(products: List<ProductBean>?, channels: List<PayChannel>?) {
        val group = findViewById<RadioGroup>(R.id.rg_pay_channels)
        group.removeAllViews()
        channels.orEmpty().forEachIndexed { i, channel ->
            group.addView(RadioButton(this).apply {
                id = View.generateViewId()
                text = channel.name
                tag = channel
                isChecked = i == 0
            })
        }
        val list = findViewById<LinearLayout>(R.id.ll_pay_products)
        list.removeAllViews()
        for (product in products.orEmpty()) {
            list.addView(Button(this).apply {
                text = productText(product)
                setOnClickListener {
                    group.findViewById<View>(group.checkedRadioButtonId)?.let { buy(product, it.tag as PayChannel) }
                }
            })
        }
        // the billing flow finds every product among these details
        if (!products.isNullOrEmpty()) billing.querySkuDetails(products.map { it.google_id }, null)
    }

    private fun buy(product: ProductBean, channel: PayChannel) {
        this.product = product
        this.channel = channel
        findViewById<TextView>(R.id.tv_pay_state).text = ""
        if (PayChannel.isCoda(channel.channel)) {
            pageOrderNo = null
            CodaPay.pay(this, REQUEST_PAY_PAGE, product.id.toString(), channel.wayToPay.toString(), "",
                    channel.payType.toString())
        } else {
            generateOrder(product, channel)
        }
    }

    override fun onGetGoogleInAppSuccess(orderNo: String?) {
        googleOrderNo = orderNo
        product?.let { billing.launchBillingFlow(it.google_id) }
    }

    override fun onGetDokyPayPTOrderSuccess(data: DokyBean) = openPayPage(data.outTradeNo, data.payUrl)

    override fun onGetBmartpayOrderSuccess(data: BMartPayBean) = openPayPage(data.out_trade_no, data.pay_url)

    override fun onGetDlocalOrderSuccess(data: PerMaxBean) = openPayPage(data.out_trade_no, data.pay_url)

    private fun openPayPage(orderNo: String?, url: String?) {
        pageOrderNo = orderNo
        CamWebViewActivity.startForResult(this, getString(R.string.pay_title), url.orEmpty(), "", REQUEST_PAY_PAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PAY_PAGE) return
        val orderNo = pageOrderNo
        val channel = channel
        if (orderNo != null && channel != null) {
            payPresenter.checkOrderState(channel, orderNo)
        } else {
            // the Coda page makes its own order: the refreshed balances and VIP tell what it took
            ConfigReposity.getInstance().getMineDataConfig()
            if (resultCode != RESULT_OK) onPayFailed()
        }
    }

    override fun onPaySuccess(payType: Int, orderNo: String?) {
        findViewById<TextView>(R.id.tv_pay_state).setText(R.string.pay_success)
        onPaid()
    }

    override fun onPayFailed() {
        findViewById<TextView>(R.id.tv_pay_state).setText(R.string.pay_failed)
        shortToast(getString(R.string.pay_failed))
    }

    override fun onDestroy() {
        super.onDestroy()
        payPresenter.detachView()
    }

    companion object {
        const val REQUEST_PAY_PAGE = 7001
    }
}
