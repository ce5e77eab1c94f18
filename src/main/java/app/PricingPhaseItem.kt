/*
 * Wraps one billing pricing phase and lazily derives from it a Day built from its billing period,
 * a price in whole currency units and currency-formatted labels, including that price divided by a
 * caller-given number.
 */
package app

import app.time.Day
import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency

class PricingPhaseItem(val pricingPhase: ProductDetails.PricingPhase) {

    val duration: Day by lazy { Day(pricingPhase.billingPeriod) }

    /**
     * Micros are millionths, so 4990000 becomes 4.99.
     */
    val amount: Float by lazy { pricingPhase.priceAmountMicros / 1_000_000f }

    val priceText: String by lazy { pricingPhase.formattedPrice }

    protected val numberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(pricingPhase.priceCurrencyCode)
        }
    }

    val priceLabel: String by lazy { numberFormat.format(amount) }

    fun formatPricePerUnit(divider: Float): String =
        numberFormat.format(amount / divider)
}
