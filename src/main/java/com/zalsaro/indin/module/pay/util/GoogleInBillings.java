/*
 * Wraps the Google Play Billing client for one-time (inapp) and subscription (subs) products.
 * initInAppPay builds the client and connects. Set type through setSkuType first: it picks the
 * product type that is queried and whether a purchase is consumed or acknowledged, and with no
 * type handlePurchase does neither. A purchase goes launchBillingFlow, querySkuDetails when
 * nothing is cached, findSkuAndBilling, realBilling, onPurchasesUpdated, handlePurchase, then
 * consumePurchase or confirmSubPurchase, and ends in InBillingListener.onBillingPaySuccess. Every
 * client request passes through executeServiceRequest, which reads mIsServiceConnected as kept by
 * the connection callbacks. queryPurchaseAndHandle finishes earlier purchases that were left
 * unconsumed or unacknowledged.
 */
package com.zalsaro.indin.module.pay.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.orhanobut.logger.Logger;

/**
 * Google 内购工具类
 */
public class GoogleInBillings {
    /**
     * These strings go to the billing client as the product type and are compared against type to
     * choose between consuming and acknowledging.
     */
    public static final String SKU_TYPE_SUB = "subs";
    public static final String SKU_TYPE_IN_APP = "inapp";

    public Activity mActivity;
    public String type;
    public BillingClient mBillingClient;
    /**
     * Set true by a successful setup and false on disconnect; executeServiceRequest reads it to
     * decide whether to run a request now or reconnect first.
     */
    public boolean mIsServiceConnected = false;
    /**
     * Holds the last non-empty details result, which launchBillingFlow reuses instead of querying
     * again.
     */
    public List<SkuDetails> mSkuDetailsList;
    public OnConnectionListener mConnectionListener;

    /**
     * May stay null; every callback that reports to it checks for null first.
     */
    public InBillingListener listener;

    public static GoogleInBillings newInstance() {
        return new GoogleInBillings();
    }

    /**
     * Must run before the billing methods, since they all use mBillingClient; the first connection
     * is started here with no request queued.
     */
    public GoogleInBillings initInAppPay(Activity activity, OnConnectionListener connectionListener) {
        mActivity = activity;
        mConnectionListener = connectionListener;

        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        Logger.d("GoogleInBillings: onPurchasesUpdated: " + billingResult.getResponseCode());
                        // Code 0 is OK. Each delivered purchase is handled in turn, and success is
                        // reported later from the consume or acknowledge callback, not here.
                        if (billingResult.getResponseCode() == 0 && purchases != null) {
                            Logger.d("GoogleInBillings", purchases.toString());
                            //处理交易订单，如果该商品是类型为subs（订阅型）的商品，需要在回调后手动确认订单；若商品类型为inapp（非订阅型），则回调后需要进行消耗
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }

                        } else if (billingResult.getResponseCode() == 1) {
                            //取消付款
                            Logger.d("GoogleInBillings: 取消订单");
                            // Code 1 is the user cancelling the payment flow.
                            if (listener != null) {
                                listener.onBillingCanceled();
                            }
                        } else {
                            // Any other code, including OK with a null purchase list, is reported
                            // as an error.
                            Logger.d("GoogleInBillings: 订单错误");
                            // Handle any other error codes.
                            if (listener != null) {
                                listener.onBillingError();
                            }
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        // The outcome of this first attempt reaches only mConnectionListener, as onConnected or
        // onError.
        startServiceConnection(null);
        return this;
    }


    /**
     * Only a purchased (state 1), unacknowledged purchase is acted on, and type alone picks consume or
     * confirm.
     */
    private void handlePurchase(final Purchase purchase) {
        // 1: purchased
        if (purchase.getPurchaseState() == 1) {
            Logger.d("GoogleInBillings: 订单确认状态：" + purchase.isAcknowledged());
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                if (SKU_TYPE_IN_APP.equals(type)) {
                    consumePurchase(purchase);
                } else if (SKU_TYPE_SUB.equals(type)) {
                    //订阅型商品
                    confirmSubPurchase(purchase);
                }
            }
        }
    }

    private void confirmSubPurchase(final Purchase purchase) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // The acknowledgement is keyed by the purchase token. On a non-zero code only a
                // log line is written and listener hears nothing.
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            Log.d("GoogleInBillings", "确认订阅型商品成功");
                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.getOriginalJson(), purchase.getSignature());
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
     * Consuming a one-time product lets it be bought again. As in confirmSubPurchase, success
     * passes the original JSON and signature to listener, and failure is only logged.
     */
    private void consumePurchase(final Purchase purchase) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        if (billingResult.getResponseCode() == 0) {
                            Logger.d("GoogleInBillings: 消耗商品成功");

                            if (listener != null) {
                                listener.onBillingPaySuccess(purchase.getOriginalJson(), purchase.getSignature());
                            }
                        } else {
                            Logger.d("GoogleInBillings: 消耗商品失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * With no connection, runnable waits behind one connection attempt and runs only if that setup
     * returns 0. If setup fails, the request is dropped and only mConnectionListener.onError is
     * called.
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

    private void startServiceConnection(final Runnable executeOnSuccess) {
        // Each call registers a fresh state listener, so executeOnSuccess belongs to this attempt
        // alone.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Logger.d("GoogleInBillings: Google InBilling配置成功");
                    mIsServiceConnected = true;
                    if (mConnectionListener != null) {
                        mConnectionListener.onConnected();
                    }

                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    Logger.d("GoogleInBillings: Google InBilling配置失败：错误代码" + billingResult.getResponseCode());

                    if (mConnectionListener != null) {
                        mConnectionListener.onError();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.d("GoogleInBillings: Google InBilling断开连接");
                // Clearing the flag makes the next request reconnect before it runs.
                mIsServiceConnected = false;
                if (mConnectionListener != null) {
                    mConnectionListener.onDisConnect();
                }
            }
        });
    }

    /**
     * Any non-empty cache is used as it is: if it lacks productId, findSkuAndBilling bills nothing
     * and no new query is made. With an empty cache and productId "gold", details for just
     * ["gold"] are fetched and billed on success. Returns this for chaining.
     */
    public GoogleInBillings launchBillingFlow(final String productId) {
        if (mSkuDetailsList != null && mSkuDetailsList.size() > 0) {
            findSkuAndBilling(mSkuDetailsList, productId);
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            querySkuDetails(skuList, new OnQueryProductsListener() {
                @Override
                public void onSuccess(List<SkuDetails> skuDetailsList) {
                    mSkuDetailsList = skuDetailsList;
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        findSkuAndBilling(skuDetailsList, productId);
                    }
                }
            });
        }

        return this;
    }

    private void findSkuAndBilling(List<SkuDetails> skuDetailsList, String productId) {
        for (SkuDetails skuDetail : skuDetailsList) {
            // Only the first entry whose sku equals productId is billed.
            if (skuDetail.getSku().equals(productId)) {
                realBilling(skuDetail);
                break;
            }
        }
    }

    private void realBilling(final SkuDetails skuDetail) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync()
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetail)
                        .build();
                // Only a failure to show the purchase screen is handled here, by logging; the
                // purchase result itself arrives in onPurchasesUpdated.
                BillingResult responseCode = mBillingClient.launchBillingFlow(mActivity, flowParams);
                if (responseCode.getResponseCode() != 0) {
                    //Handle failure
                    Logger.d("GoogleInBillings: 调起Google商品页失败:错误代码" + responseCode.getResponseCode());
                }
            }
        });
    }


    /**
     * Returns this so the call can be chained after initInAppPay.
     */
    public GoogleInBillings setSkuType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    public void queryPurchaseAndHandle(String productId) {
        // For subscriptions on a device without support, the method ends here with a toast. Any
        // exception below is only printed.
        try {
            if (SKU_TYPE_SUB.equals(type) && !areSubscriptionsSupported()) {
                /*判断是否支持商品订阅*/
                Toast.makeText(mActivity, "This device does not support subscription products", Toast.LENGTH_LONG).show();
                return;
            }

            // This query returns its result directly, not through a callback.
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(type);
            BillingResult billingResult = result.getBillingResult();
            List<Purchase> purchasesList = result.getPurchasesList();

            if (billingResult.getResponseCode() == 0 && purchasesList != null) {
                for (Purchase purchase : purchasesList) {
                    // Only the first purchase with a matching sku is looked at. It is consumed or
                    // acknowledged when it is not yet acknowledged, and the loop stops either way.
                    if (purchase.getSku().equals(productId)) {
                        //判断是否已经消耗
                        if (!purchase.isAcknowledged()) {
                            Logger.d("GoogleInBillings: 发现未消耗商品");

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
        // A code of 0 means supported; any other code is logged and treated as unsupported.
        int responseCode = mBillingClient.isFeatureSupported("subscriptions").getResponseCode();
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
        // Runs through executeServiceRequest so the query waits for a connection when one is
        // needed; details are requested for productIds with the current type.
        executeServiceRequest(new Runnable() {

            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(productIds)
                        .setType(type);
                mBillingClient.querySkuDetailsAsync(
                        params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                if (billingResult.getResponseCode() == 0) {
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        // Only a non-empty result replaces the cache and reaches
                                        // the listener parameter, which shadows the field. An
                                        // empty result or a non-zero code is only logged, and
                                        // onSuccess is never called.
                                        mSkuDetailsList = skuDetailsList;
                                        if (listener != null) {
                                            listener.onSuccess(skuDetailsList);
                                        }
                                    } else {
                                        Logger.d("GoogleInBillings: 未找到对应的Google内购商品" + productIds.toString());
                                    }
                                } else {
                                    Logger.d("GoogleInBillings: 调起Google商品页失败:错误代码" + billingResult.getResponseCode());
                                }
                            }
                        });
            }
        });
    }

    public void setListener(InBillingListener listener) {
        this.listener = listener;
    }

    /**
     * Fed by startServiceConnection: onConnected or onError follows each setup result, and
     * onDisConnect fires when the service drops.
     */
    public interface OnConnectionListener {
        void onConnected();

        void onDisConnect();

        void onError();
    }

    public interface OnQueryProductsListener {
        void onSuccess(List<SkuDetails> skuDetailsList);
    }

    /**
     * onBillingPaySuccess is called with the purchase's original JSON and its signature, in the
     * parameters named orderId and productId.
     */
    public interface InBillingListener {
        void onBillingPaySuccess(String orderId, String productId);

        void onBillingCanceled();

        void onBillingError();

    }
}
