package app.div.binding;

import android.util.Log;

import app.BillingData;
import app.SavedProduct;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.p_2;

import java.util.List;

/**
 * A merged callback (an owner, a case id and its items). As app.sensor.ShakeListener's callback, onShake() runs
 * the owner when it is a Runnable. As the product details listener of the billing model: Kind 9: owner is the BillingData, items the SavedProducts it
 * asked details for. Kind 10: owner is one SavedProduct, items its BillingData. Each product gets its details;
 * a product left without them may be asked for again (initStarted goes back to false).
 */
public final class RewardedShowTask implements ProductDetailsResponseListener {
    public final Object owner;
    public final int kind;
    public final Object items;

    public RewardedShowTask(Object owner, int kind, Object items) {
        this.owner = owner;
        this.kind = kind;
        this.items = items;
    }

    public void onShake() {
        if (owner instanceof Runnable) {
            ((Runnable) owner).run();
        }
    }

    @Override
    public void onProductDetailsResponse(j_2 billingResult, List productDetailsList) {
        BillingData billingData = kind == 9 ? (BillingData) owner : (BillingData) items;
        List<?> products = kind == 9 ? (List<?>) items : java.util.Collections.singletonList(owner);
        for (Object item : products) {
            SavedProduct product = (SavedProduct) item;
            p_2 details = null;
            if (billingResult.a == 0 && productDetailsList != null) {
                for (Object candidate : productDetailsList) {
                    if (product.productId.equals(((p_2) candidate).getProductId())) {
                        details = (p_2) candidate;
                    }
                }
            }
            if (details != null) {
                product.setProductDetails(billingData, details);
            } else {
                Log.w("Product", "No details for " + product.productId + ": " + billingResult);
                product.initStarted.o(Boolean.FALSE);
            }
        }
    }
}
