// Stand-in for Google Play Billing, which is not served here: only what AndroidLauncher calls.
// A purchase is the store's JSON record: {"productId", "purchaseToken", "purchaseState",
// "acknowledged"}; purchaseState 1 is PURCHASED.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads its fields from the JSON record; the public constructor ignores the signature and
 * registers the token in BillingClient.issued, which acknowledgePurchase needs.
 */
public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
    }

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
        BillingClient.issued.put(getPurchaseToken(), jsonPurchaseInfo);
    }

    Purchase(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(json.optString("productId"));
        return skus;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    JSONObject acknowledged() {
        try {
            return json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
