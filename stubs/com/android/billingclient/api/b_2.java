// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): the
// BillingClient (obfuscated b_2) with the calls the app makes: g(listener) startConnection, e(params, listener)
// queryProductDetailsAsync, a(params, listener) acknowledgePurchase, d(activity, params) launchBillingFlow, and
// queryPurchasesAsync for the app's setup listener. No network; every answer is posted to the main looper.
//
// It answers UNPAID: it connects, gives product details (p_2.forProduct) for the ids asked for, holds no
// purchases, and a launched purchase flow ends as cancelled by the user (USER_CANCELED). Only test code can make
// it answer paid, through the package-private setPaidForTests; nothing else turns it on.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int DEVELOPER_ERROR = 5;

    private static final String TAG = "BillingClient";
    private static volatile boolean paidForTests;
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final t_2 purchasesListener;

    public b_2(Context context, t_2 purchasesUpdatedListener) {
        this.purchasesListener = purchasesUpdatedListener;
    }

    /** Test-only: makes launched purchase flows succeed (true) or end cancelled again (false). */
    static void setPaidForTests(boolean paid) {
        paidForTests = paid;
        if (!paid) {
            synchronized (testPurchases) {
                testPurchases.clear();
            }
        }
    }

    /** startConnection */
    public void g(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new j_2(OK, "")));
    }

    /** queryProductDetailsAsync */
    public void e(w_2 params, ProductDetailsResponseListener listener) {
        List<p_2> details = new ArrayList<>();
        for (u_2.Product product : params.products) {
            details.add(p_2.forProduct(product.productId, product.productType));
        }
        main.post(() -> listener.onProductDetailsResponse(new j_2(OK, ""), details));
    }

    /** acknowledgePurchase */
    public void a(U.u_2 params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(
                params.c == null ? new j_2(DEVELOPER_ERROR, "Purchase token must be set") : new j_2(OK, "")));
    }

    /** queryPurchasesAsync: no purchases, except those a test made while set to paid. */
    public void queryPurchasesAsync(String productType, s_2 listener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (productType == null || productType.equals(purchase.c.optString("productType"))) {
                    owned.add(purchase);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(new j_2(OK, ""), owned));
    }

    /** launchBillingFlow: the flow opens (OK) and then ends as cancelled by the user. */
    public j_2 d(Activity activity, h_2 params) {
        if (params == null || params.e == null || params.e.isEmpty()) {
            return new j_2(DEVELOPER_ERROR, "Details of the products must be provided.");
        }
        f_2 first = (f_2) params.e.get(0);
        String productId = first.a.getProductId();
        String productType = first.a.getProductType();
        Log.i(TAG, "purchase flow for " + productId + (paidForTests ? " (paid for tests)" : " cancelled by the user"));
        if (!paidForTests) {
            main.post(() -> purchasesListener.onPurchasesUpdated(new j_2(USER_CANCELED, "User canceled"), null));
            return new j_2(OK, "");
        }
        Purchase purchase;
        try {
            long now = System.currentTimeMillis();
            purchase = new Purchase("{\"productIds\":[\"" + productId + "\"],\"productType\":\"" + productType
                    + "\",\"purchaseState\":0,\"acknowledged\":true,\"autoRenewing\":" + "subs".equals(productType)
                    + ",\"purchaseTime\":" + now + ",\"purchaseToken\":\"test-token-" + now + "\"}");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (testPurchases) {
            testPurchases.add(purchase);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        main.post(() -> purchasesListener.onPurchasesUpdated(new j_2(OK, ""), purchases));
        return new j_2(OK, "");
    }
}
