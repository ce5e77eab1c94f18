// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): QueryProductDetailsParams.Product
// .Builder (obfuscated u_2): product id `a`, product type `b`, a() builds the product.
package com.android.billingclient.api;

public class u_2 {
    public String a;
    public String b;

    public Product a() {
        if (a == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (b == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new Product(a, b);
    }

    /** One product to query: id and type ("subs" or "inapp"). */
    public static final class Product {
        public final String productId;
        public final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }
}
