/*
 * Builds the purchase parameters for one SavedProduct and starts the billing flow on the given
 * activity through BillingData's client. It can proceed only once the product's details have been
 * stored by SavedProduct.setProductDetails; before that, or without a BillingData,
 * launchBillingFlow returns null. An offerToken set on the field before the call overrides the
 * offer taken from the details.
 */
package app;


import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.F_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.play_billing.C_2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BillingFlowLauncher {
    public final Activity activity;
    public final SavedProduct product;
    public final BillingData billingData;

    /**
     * Optional: null keeps the offer from the details, and an empty string makes launchBillingFlow
     * throw.
     */
    public String offerToken;

    public BillingFlowLauncher(Activity activity, SavedProduct product, BillingData billingData) {
        Intrinsics.checkNotNullParameter(product, "product");
        this.activity = activity;
        this.product = product;
        this.billingData = billingData;
    }

    /**
     * Returns the response code field of the client's result, or null when nothing was launched.
     * Throws when an explicit token is empty, or when no offer token can be found for details
     * whose h field is set.
     */
    public final Integer launchBillingFlow() {
        String offerToken = this.offerToken;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        SavedProduct product = this.product;
        Intrinsics.checkNotNullParameter(product, "product");
        Integer responseCode = null;
        BillingData billingData = this.billingData;
        if (billingData != null) {

            com.android.billingclient.api.p_2 productDetails = (com.android.billingclient.api.p_2)product.productDetails.k();

            if (productDetails != null) {
                j2_2 productDetailsParams = new j2_2();
                productDetailsParams.c = productDetails;

                Object secondVal;
                // The token from the details' a() entry is only a default. For example, a default
                // of t1 with the field set to t2 sends t2.
                if (productDetails.a() != null) {
                    String offerToken2 = productDetails.a().d;
                    if (offerToken2 != null) {
                        productDetailsParams.d = offerToken2;
                    }

                }

                if (offerToken != null) {
                    if (TextUtils.isEmpty((String)offerToken)) throw new IllegalArgumentException("offerToken can not be empty");
                    productDetailsParams.d = offerToken;
                }
                Object firstVal = productDetailsParams.c;
                boolean hasDetails = firstVal != null;

                if (!hasDetails) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                secondVal = productDetailsParams.d;
                boolean flag = ((com.android.billingclient.api.p_2)firstVal).h != null;
                // Details with a non-null h field must end up with an offer token; otherwise this
                // throws before the client is called.
                if (flag && secondVal == null) throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                List list = kotlin.collections.CollectionsKt.listOf(new com.android.billingclient.api.f_2(productDetailsParams));
                ArrayList arrayList = new ArrayList(list);

                // The list always holds exactly one entry here, so this check passes.
                flag = !arrayList.isEmpty();
                if (!flag) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }

                arrayList.forEach(new F_2());

                h_2 billingFlowParams = new h_2();
                firstVal = arrayList;
                // Taken from whether the first entry's details return a non-empty d() result.
                flag = !((ArrayList)firstVal).isEmpty() && !((com.android.billingclient.api.f_2)((ArrayList)firstVal).get((int)0)).a.d().isEmpty();
                billingFlowParams.a = flag;
                secondVal = null;
                billingFlowParams.b = null;
                firstVal = null;
                String purchaseIdStr = null;
                billingFlowParams.c = null;
                // b and c were just set to null, so both emptiness checks hold and the flow is
                // launched; the else branch is reached only if these fields get values.
                flag = TextUtils.isEmpty((CharSequence)firstVal)
                        && TextUtils.isEmpty(purchaseIdStr);
                boolean hasExternalId = !TextUtils.isEmpty((CharSequence)secondVal);
                if (flag || !hasExternalId) {
                    C.d_2 subscriptionParams = new C.d_2();
                    subscriptionParams.d = null;
                    subscriptionParams.c = 0;
                    subscriptionParams.e = null;
                    billingFlowParams.d = subscriptionParams;
                    billingFlowParams.f = new ArrayList();
                    billingFlowParams.g = false;
                    // The product list is handed over through C_2.s, with the other builder fields
                    // left null, empty or false.
                    billingFlowParams.e = C_2.s(arrayList);

                    // The client comes from BillingData, which builds it on first use.
                    j_2 result = billingData.getBillingClient().d(activity, billingFlowParams);
                    responseCode = result.a;
                } else {
                    String errorMsg = "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.";
                    throw new IllegalArgumentException(errorMsg);
                }
            }
        }
        return responseCode;
    }
}
