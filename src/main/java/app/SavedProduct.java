/*
 * One store product, identified by id and type, whose purchased flag is restored from and saved to
 * SharedPreferences under the id plus _purchase. Once attached to a BillingData it requests its
 * details, at once if the client is ready or later when the ready listener gets true.
 * setProductDetails stores the details and derives the purchased flag from the SKUs that
 * BillingData has recorded, so a restored flag can be cleared when the SKU is not among them.
 * initStarted guards against repeat details requests from both queryDetails and
 * BillingData.initPurchases.
 */
package app;


import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.U_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.google.android.play.core.appupdate.ObservableValue;

import app.div.binding.RewardedShowTask;
import app.listeners.RunnableSetNotifier;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class SavedProduct extends ProductBase {
    public final String productId;
    public final String productType;
    public final SharedPreferences prefs;
    /**
     * Null until setProductDetails runs; BillingFlowLauncher needs it before it can start a
     * purchase.
     */
    public final ObservableValue productDetails;
    public final ObservableValue initStarted;

    public BillingData billingData;

    public SavedProduct(SharedPreferences prefs, String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.prefs = prefs;
        this.productDetails = new ObservableValue(11, null);
        this.initStarted = new ObservableValue(11, Boolean.FALSE);
        // Without preferences the flag starts false and is never persisted.
        if (prefs != null) {
            restoreFromPrefs(prefs);
        }
    }

    @Override
    public final boolean attach(BillingData billingData) {
        Intrinsics.checkNotNullParameter(billingData, "billingData");
        this.billingData = billingData;
        boolean result = false;
        ObservableValue readyFlag = billingData.readyFlag;
        if ((Boolean)readyFlag.k()) {
            queryDetails(billingData);
            result = true;
        } else {
            RunnableSetNotifier notifier = (RunnableSetNotifier)readyFlag.d;
            Function1 listener = ready -> { if ((Boolean) ready) queryDetails(billingData); return null; };
            notifier.add(listener);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }

    @Override
    public final void detach(BillingData billingData) {
        Intrinsics.checkNotNullParameter(billingData, "billingData");
        this.billingData = billingData;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        setPurchased(true);
        purchase.c.optString("token", purchase.c.optString("purchaseToken"));
    }

    @Override
    public void setPurchased(boolean purchased) {
        super.setPurchased(purchased);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            saveToPrefs(sharedPreferences);
        }
    }

    public final void queryDetails(BillingData billingData) {
        // Skips when details exist or a request is already out. initStarted is set before sending,
        // so a second call cannot send again.
        if (productDetails.k() == null && !(Boolean) initStarted.k()) {
            String productId = this.productId;
            Log.d("Product", "Purchase " + productId + " init");

            this.initStarted.o(Boolean.TRUE);
            U_2 queryProductDetailsParams = new U_2();
            u_2 productQueryBuilder = new u_2();
            productQueryBuilder.a = productId;
            productQueryBuilder.b = this.productType;
            Object productPart = productQueryBuilder.a();

            List product = kotlin.collections.CollectionsKt.listOf(productPart);
            queryProductDetailsParams.D(product);

            w_2 queryParams = queryProductDetailsParams.v();

            b_2 bClient = billingData.getBillingClient();
            // The callback task receives this product and the billing object.
            RewardedShowTask task = new RewardedShowTask(this, 10, billingData);
            bClient.e(queryParams, task);
        }
    }

    /**
     * Example: a subs product p1 whose SKU was recorded only in the shared set, as happens for
     * purchases handled with a null type, misses the subs set but is found in the second search,
     * so it is marked purchased.
     */
    public final void setProductDetails(BillingData billingData, p_2 productDetails) {
        Intrinsics.checkNotNullParameter((Object)productDetails, "productDetails");
        String productId = this.productId;
        Log.d("Product", "ProductDetails " + productId + " is set");

        this.productDetails.o(productDetails);
        PurchaseSets ownedSkus = billingData.ownedSkus;
        String sub_type = productType;

        // Look in the set for this product type first, then in the shared set
        HashSet foundProducts = Intrinsics.areEqual(sub_type, "subs") ? ownedSkus.subscriptionSkus : Intrinsics.areEqual(sub_type, "inapp") ? ownedSkus.inAppSkus : ownedSkus;
        Object products = null;
        Iterator productIter = foundProducts.iterator();

        while (true) {
            if (!productIter.hasNext()) {
                products = null;
                break;
            }
            String iProd = (String) productIter.next();
            if (Intrinsics.areEqual(iProd, productId)) {
                products = iProd;
                break;
            }
        }
        String purchased = (String) products;
        if (purchased == null) {
            productIter = (Iterator)ownedSkus.iterator();
            while (true) {
                if (!productIter.hasNext()) {
                    purchased = null;
                    break;
                }
                String iProd = (String) productIter.next();
                if (Intrinsics.areEqual(iProd, productId)) {
                    purchased = iProd;
                    break;
                }
            }
        }

        // This can write false over a flag restored from preferences, and that then removes the
        // stored key.
        setPurchased(purchased != null);
    }

    public void restoreFromPrefs(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter((Object)sharedPreferences, "sharedPreferences");
        // The key is the product id followed by _purchase, for example p1_purchase; a missing key
        // leaves the flag false.
        if (sharedPreferences.getBoolean(productId + "_purchase", false)) {
            // Sets the flag directly rather than through setPurchased, so restoring does not write
            // back to preferences.
            this.purchased.o(Boolean.TRUE);
        }
    }

    public void saveToPrefs(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ((Boolean)this.purchased.k()) {
            editor.putBoolean(productId + "_purchase", true);
        } else {
            editor.remove(productId + "_purchase");
        }
        // apply writes to disk in the background, while reads from these preferences see the
        // change at once.
        editor.apply();
    }
}
