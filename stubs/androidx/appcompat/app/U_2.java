// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): QueryProductDetailsParams.Builder
// (obfuscated U_2, misfiled by the decompiler under androidx.appcompat.app): D(products) sets the product list,
// v() builds the params (w_2).
package androidx.appcompat.app;

import com.android.billingclient.api.w_2;

import java.util.List;

public class U_2 {
    private List products;

    public void D(List products) {
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        this.products = products;
    }

    public w_2 v() {
        if (products == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        return new w_2(products);
    }
}
