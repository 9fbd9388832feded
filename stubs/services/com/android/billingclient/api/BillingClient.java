// Stand-in for Google Play Billing, which is not served here: only what AndroidLauncher calls.
// The store answers unpaid: a billing flow opens the store's purchase page (an intent with action
// PURCHASE and the sku) and ends in USER_CANCELED with no purchase. A purchase that is acknowledged
// is remembered (in this app's data) and returned by queryPurchasesAsync.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each call later on the main looper instead of from the Play service: setup always
 * reports OK, sku details are made for every requested id, only purchases acknowledged into
 * "billing-store" are listed, and every billing flow ends in USER_CANCELED.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final String PURCHASE = "com.android.vending.billing.PURCHASE";

    /** Purchases the store has issued, by token, until they are acknowledged. */
    static final Map<String, String> issued = new HashMap<>();

    private final SharedPreferences store;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.store = context.getSharedPreferences("billing-store", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (Object json : store.getAll().values())
            owned.add(new Purchase((String) json));
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus)
            details.add(new SkuDetails(sku));
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        activity.startActivity(new Intent(PURCHASE).putExtra("sku", params.skuDetails.getSku()));
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Only a token registered in issued by the public Purchase constructor can be acknowledged
        // here; any other token gives ITEM_NOT_OWNED.
        String json = issued.remove(params.purchaseToken);
        if (json != null)
            store.edit().putString(params.purchaseToken, new Purchase(json).acknowledged().toString()).apply();
        int code = json != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
