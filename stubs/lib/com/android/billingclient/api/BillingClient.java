// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), a billing service that
// cannot run here; only the members the app calls. Setup succeeds and each asked product is listed,
// but a billing flow ends cancelled (USER_CANCELED) unless a test's own call to
// completeNextPurchase() lets the next one complete. A completed purchase carries its purchase JSON
// and a signature: Base64 of the HMAC-SHA256 of that JSON under SIGNING_KEY, a key the stub server
// (stubs/server/stub/PayApi) also knows and checks before it credits anything. Purchases stay owned
// until consumed, as queryPurchases shows. Every answer reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BillingClient {
    public static final String SIGNING_KEY = "billing-stand-in-key";
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static boolean completeNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the next billing flow completes its purchase instead of being cancelled. */
    public static void completeNextPurchase() {
        completeNext = true;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    /**
     * This stub reports every feature as supported with OK; the real client answers per feature
     * and device, and can return FEATURE_NOT_SUPPORTED.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean pay = completeNext;
        completeNext = false;
        if (!pay) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
            return new BillingResult(OK);
        }
        Purchase purchase;
        try {
            String json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString();
            purchase = new Purchase(json, sign(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchase.type = params.skuDetails.type;
        owned.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase)));
        return new BillingResult(OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        owned.remove(purchase);
        int code = purchase == null ? ITEM_NOT_OWNED : OK;
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        int code = purchase == null ? ITEM_NOT_OWNED : OK;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.type.equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(OK), found);
    }

    private static Purchase ownedPurchase(String token) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static String sign(String json) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; the real builder records the setting, and its build throws
         * IllegalArgumentException when this was never called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener, unlike the real builder, which throws
         * IllegalArgumentException then; here a missing listener fails only when a flow's answer
         * is posted.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
