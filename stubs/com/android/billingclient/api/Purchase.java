// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): Purchase under its public name,
// as app/BillingData, SavedProduct and SubscriptionProduct read it: a() the product ids, `c` the purchase JSON
// (purchaseState, acknowledged, purchaseToken, purchaseTime, autoRenewing).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    public ArrayList<String> a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }
}
