package app

import com.android.billingclient.api.ProductDetails

class SubscriptionOffer(val product: SubscriptionProduct, val basePlanId: String?, val name: String) {

	/**
	 * Null when the product has no details (yet) or no offer with this basePlanId; read afresh, so a
	 * screen opened before the details arrive shows them once they do.
	 */
	val offerDetails: ProductDetails.SubscriptionOfferDetails? get() =
		(product.productDetails.k() as ProductDetails?)?.subscriptionOfferDetails?.find { it.basePlanId == basePlanId }

	private val pricingList: List<PricingPhaseItem>? get() =
		offerDetails?.pricingPhases?.pricingPhaseList?.map { PricingPhaseItem(it) }

    /**
     * Shows the first pricing phase; "???" when no phases are available.
     */
    val priceLabel: String
		get() = pricingList?.firstOrNull()?.priceLabel ?: "???"

    override fun toString(): String {
        return product.productId
    }
}
