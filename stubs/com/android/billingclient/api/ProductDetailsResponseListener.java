// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): ProductDetailsResponseListener,
// what b_2.e(params, listener) (queryProductDetailsAsync) answers with a list of p_2 (ProductDetails).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(j_2 billingResult, List productDetailsList);
}
