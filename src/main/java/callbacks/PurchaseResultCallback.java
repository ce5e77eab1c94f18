/*
 * Receives the outcome of acknowledging a purchase. Depending on that outcome, it either records
 * the purchase as owned by passing the stored purchase and type to the owner's handlePurchase, or
 * only logs a warning.
 */
package callbacks;

import android.util.Log;

import app.BillingData;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;

/**
 * Kind 10: answers BillingData's acknowledgement of a new purchase; only an acknowledged purchase is recorded
 * (handlePurchase) as owned.
 */
public final class PurchaseResultCallback implements AcknowledgePurchaseResponseListener {
    public final BillingData owner;
    public final Purchase purchase;
    public final String type;
    public final int kind;

    public PurchaseResultCallback(BillingData owner, Purchase purchase, String type, int kind) {
        this.owner = owner;
        this.purchase = purchase;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(j_2 billingResult) {
        // Only a zero billingResult.a leads to handlePurchase; any other value leaves the purchase
        // unrecorded here and logs the whole result.
        if (billingResult.a == 0) {
            owner.handlePurchase(purchase, type);
        } else {
            Log.w("BillingData", "Purchase not acknowledged: " + billingResult);
        }
    }
}
