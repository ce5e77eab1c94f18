package app

import com.android.billingclient.api.ProductDetails

class SubscriptionOffer(val product: SubscriptionProduct, val basePlanId: String?, val name: String) {

	/**
	 * Null when the product has no details or no offer with this basePlanId.
	 */
	val offerDetails: ProductDetails.SubscriptionOfferDetails? by lazy {
		(product.productDetails.k() as ProductDetails?)?.subscriptionOfferDetails?.find { it.basePlanId == basePlanId }
	}

	private val pricingList: List<PricingPhaseItem>? by lazy {
		offerDetails?.pricingPhases?.pricingPhaseList?.map { PricingPhaseItem(it) }
	}

    /**
     * Shows the first pricing phase; "???" when no phases are available.
     */
    val priceLabel: String
		get() = pricingList?.firstOrNull()?.priceLabel ?: "???"

    override fun toString(): String {
        return product.productId
    }
}
