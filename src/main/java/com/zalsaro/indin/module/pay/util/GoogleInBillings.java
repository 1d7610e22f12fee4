package com.zalsaro.indin.module.pay.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n.a.a.c.b;
import n.a.a.c.c;
import n.a.a.c.d;
import n.a.a.c.f;
import n.a.a.c.g_2;
import n.a.a.c.h_2;
import n.a.a.c.i;
import n.a.a.c.j_2;
import n.a.a.c.m_2;
import n.a.a.c.p_2;
import n.a.a.c.q_2;
import n.a.a.c.r;
import n.a.a.c.s;

/**
 * Google 内购工具类
 */
public class GoogleInBillings {
    public static final String SKU_TYPE_SUB = "subs";
    public static final String SKU_TYPE_IN_APP = "inapp";

    public Activity mActivity;
    /**
     * Must be set through setSkuType to SKU_TYPE_IN_APP or SKU_TYPE_SUB before purchases arrive;
     * any other value, including null, leaves them unconsumed and unconfirmed.
     */
    public String type;
    public d mBillingClient;
    public boolean mIsServiceConnected = false;
    public List<q_2> mSkuDetailsList;
    public OnConnectionListener mConnectionListener;

    public InBillingListener listener;

    public static GoogleInBillings newInstance() {
        return new GoogleInBillings();
    }

    /**
     * Connects right away with no pending request; the result reaches connectionListener only.
     */
    public GoogleInBillings initInAppPay(Activity activity, OnConnectionListener connectionListener) {
        mActivity = activity;
        mConnectionListener = connectionListener;

        mBillingClient = d.h(activity)
                .c(new p_2() {
                    @Override
                    public void onPurchasesUpdated(h_2 billingResult, @Nullable List<m_2> purchases) {
                        n.t.b.j_2.c("GoogleInBillings: onPurchasesUpdated: " + billingResult.b());
                        // Only code 0 with a non-null list reaches handlePurchase; code 1 goes to
                        // onBillingCanceled and every other code to onBillingError.
                        if (billingResult.b() == 0 && purchases != null) {
                            n.t.b.j_2.d("GoogleInBillings", purchases.toString());
                            //处理交易订单，如果该商品是类型为subs（订阅型）的商品，需要在回调后手动确认订单；若商品类型为inapp（非订阅型），则回调后需要进行消耗
                            for (m_2 purchase : purchases) {
                                handlePurchase(purchase);
                            }

                        } else if (billingResult.b() == 1) {
                            //取消付款
                            n.t.b.j_2.c("GoogleInBillings: 取消订单");
                            if (listener != null) {
                                listener.onBillingCanceled();
                            }
                        } else {
                            n.t.b.j_2.c("GoogleInBillings: 订单错误");
                            // Handle any other error codes.
                            if (listener != null) {
                                listener.onBillingError();
                            }
                        }
                    }
                })
                .b()
                .a();

        startServiceConnection(null);
        return this;
    }


    /**
     * Only a purchase with f() == 1 and k() false is acted on, and type alone picks consume or
     * confirm.
     */
    private void handlePurchase(final m_2 purchase) {
        // 1: purchased
        if (purchase.f() == 1) {
            n.t.b.j_2.c("GoogleInBillings: 订单确认状态：" + purchase.k());
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.k()) {
                if (SKU_TYPE_IN_APP.equals(type)) {
                    consumePurchase(purchase);
                } else if (SKU_TYPE_SUB.equals(type)) {
                    //订阅型商品
                    confirmSubPurchase(purchase);
                }
            }
        }
    }

    /**
     * The listener hears only of success; a failed confirmation is logged and no callback fires.
     */
    private void confirmSubPurchase(final m_2 purchase) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                b acknowledgeParams = b.b().b(purchase.h()).a();
                mBillingClient.a(acknowledgeParams, new c() {
                    @Override
                    public void onAcknowledgePurchaseResponse(h_2 billingResult) {
                        if (billingResult.b() == 0) {
                            Log.d("GoogleInBillings", "确认订阅型商品成功");
                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.d(), purchase.i());
                            }
                        } else {
                            Log.d("GoogleInBillings", "确认订阅型商品失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * As with confirmSubPurchase, a failed consume is only logged, so the listener gets no
     * callback.
     */
    private void consumePurchase(final m_2 purchase) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                i consumeParams = i.b().b(purchase.h()).a();
                mBillingClient.b(consumeParams, new j_2() {
                    @Override
                    public void onConsumeResponse(h_2 billingResult, String s) {
                        if (billingResult.b() == 0) {
                            n.t.b.j_2.c("GoogleInBillings: 消耗商品成功");

                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.d(), purchase.i());
                            }
                        } else {
                            n.t.b.j_2.c("GoogleInBillings: 消耗商品失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * When connected, the runnable runs at once on the calling thread. Otherwise it runs only
     * after the one reconnection succeeds. If setup fails it is dropped and only onError fires.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            //执行你的请求
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * Every call registers a new setup listener. A disconnect clears mIsServiceConnected, so the
     * next request reconnects first.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.l(new f() {
            @Override
            public void onBillingSetupFinished(h_2 billingResult) {
                if (billingResult.b() == 0) {
                    n.t.b.j_2.c("GoogleInBillings: Google InBilling配置成功");
                    mIsServiceConnected = true;
                    if (mConnectionListener != null) {
                        mConnectionListener.onConnected();
                    }

                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    n.t.b.j_2.c("GoogleInBillings: Google InBilling配置失败：错误代码" + billingResult.b());

                    if (mConnectionListener != null) {
                        mConnectionListener.onError();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                n.t.b.j_2.c("GoogleInBillings: Google InBilling断开连接");
                mIsServiceConnected = false;
                if (mConnectionListener != null) {
                    mConnectionListener.onDisConnect();
                }
            }
        });
    }

    /**
     * A non-empty cached list is reused even when it lacks productId; then no flow starts and no
     * callback fires.
     */
    public GoogleInBillings launchBillingFlow(final String productId) {
        if (mSkuDetailsList != null && mSkuDetailsList.size() > 0) {
            findSkuAndBilling(mSkuDetailsList, productId);
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            querySkuDetails(skuList, new OnQueryProductsListener() {
                @Override
                public void onSuccess(List<q_2> skuDetailsList) {
                    // The cache is replaced by the result of this one-id query.
                    mSkuDetailsList = skuDetailsList;
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        findSkuAndBilling(skuDetailsList, productId);
                    }
                }
            });
        }

        return this;
    }

    private void findSkuAndBilling(List<q_2> skuDetailsList, String productId) {
        for (q_2 skuDetail : skuDetailsList) {
            // Only the first entry whose n() equals productId is billed.
            if (skuDetail.n().equals(productId)) {
                realBilling(skuDetail);
                break;
            }
        }
    }

    private void realBilling(final q_2 skuDetail) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync()
                g_2 flowParams = g_2.h()
                        .f(skuDetail)
                        .a();
                h_2 responseCode = mBillingClient.f(mActivity, flowParams);
                // A failure to start the flow is only logged; the listener is not told.
                if (responseCode.b() != 0) {
                    //Handle failure
                    n.t.b.j_2.c("GoogleInBillings: 调起Google商品页失败:错误代码" + responseCode.b());
                }
            }
        });
    }


    public GoogleInBillings setSkuType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    public void queryPurchaseAndHandle(String productId) {
        try {
            // Subscription support is checked only for SKU_TYPE_SUB; if it is missing, a toast is
            // shown and nothing is queried.
            if (SKU_TYPE_SUB.equals(type) && !areSubscriptionsSupported()) {
                /*判断是否支持商品订阅*/
                Toast.makeText(mActivity, "This device does not support subscription products", Toast.LENGTH_LONG).show();
                return;
            }

            // This call is not routed through executeServiceRequest, so it does not wait for or
            // trigger a reconnection.
            m_2.b result = mBillingClient.j(type);
            h_2 billingResult = result.a();
            List<m_2> purchasesList = result.b();

            if (billingResult.b() == 0 && purchasesList != null) {
                for (m_2 purchase : purchasesList) {
                    // The loop stops at the first purchase matching productId, even if it needs no
                    // action.
                    if (purchase.j().equals(productId)) {
                        //判断是否已经消耗
                        if (!purchase.k()) {
                            n.t.b.j_2.c("GoogleInBillings: 发现未消耗商品");

                            if (SKU_TYPE_IN_APP.equals(type)) {
                                consumePurchase(purchase);
                            } else if (SKU_TYPE_SUB.equals(type)) {
                                confirmSubPurchase(purchase);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否支持商品订阅
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.d("subscriptions").b();
        // Any non-zero code counts as unsupported.
        if (responseCode != 0) {
            Log.w("GoogleInBillings:", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    /**
     * 查询商品
     *
     * @param productIds 商品id
     */
    public void querySkuDetails(final List<String> productIds, final OnQueryProductsListener listener) {
        executeServiceRequest(new Runnable() {

            @Override
            public void run() {
                r.a params = r.c();
                params.b(productIds)
                        .c(type);
                mBillingClient.k(
                        params.a(),
                        new s() {
                            @Override
                            public void onSkuDetailsResponse(h_2 billingResult, List<q_2> skuDetailsList) {
                                // onSuccess fires only for code 0 with a non-empty list. Otherwise
                                // the result is only logged, so a caller waiting on the listener
                                // gets nothing.
                                if (billingResult.b() == 0) {
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        mSkuDetailsList = skuDetailsList;
                                        if (listener != null) {
                                            listener.onSuccess(skuDetailsList);
                                        }
                                    } else {
                                        n.t.b.j_2.c("GoogleInBillings: 未找到对应的Google内购商品" + productIds.toString());
                                    }
                                } else {
                                    n.t.b.j_2.c("GoogleInBillings: 调起Google商品页失败:错误代码" + billingResult.b());
                                }
                            }
                        });
            }
        });
    }

    public void setListener(InBillingListener listener) {
        this.listener = listener;
    }

    public interface OnConnectionListener {
        void onConnected();

        void onDisConnect();

        void onError();
    }

    public interface OnQueryProductsListener {
        void onSuccess(List<q_2> skuDetailsList);
    }

    public interface InBillingListener {
        void onBillingPaySuccess(String orderId, String productId);

        void onBillingCanceled();

        void onBillingError();

    }
}
