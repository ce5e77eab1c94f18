/*
 * Keeps a subscription's purchase time, last verification time and auto-renew flag alongside the
 * purchase state handled by SavedProduct, and persists them under keys prefixed with the product
 * id. onPurchased records these values from a purchase, setPurchased(false) clears them, and
 * saveToPrefs writes or removes each key. restoreFromPrefs fills only the fields that are still
 * null from stored values, and marks the product purchased when the stored purchase flag is set
 * and the last verification is under 72 hours old.
 */
package app

import android.content.SharedPreferences
import android.util.Log
import com.android.billingclient.api.Purchase
import java.text.DateFormat
import java.util.Date

open class SubscriptionProduct(prefs: SharedPreferences, productId: String, productType: String) :
	SavedProduct(prefs, productId, productType) {

	private var purchaseTime: Long? = null
	private var latestVerifyTime: Long? = null
	private var autoRenewing: Boolean? = null
	override fun onPurchased(purchase: Purchase) {
		with(purchase.c) {
			purchaseTime = optLong("purchaseTime")
			// The verification time is the local clock at the moment the purchase is handled, not
			// a time read from the purchase.
			latestVerifyTime = System.currentTimeMillis()
			autoRenewing = optBoolean("autoRenewing")
		}
		super.onPurchased(purchase)
	}

	override fun setPurchased(value: Boolean) {
		// Only a false value wipes the subscription fields; setting true keeps what onPurchased
		// recorded.
		if (!value) {
			purchaseTime = null
			latestVerifyTime = null
			autoRenewing = null
		}
		super.setPurchased(value)
	}

	override fun restoreFromPrefs(prefs: SharedPreferences) {
		val oldAutoRenewing = autoRenewing
		// In-memory values win over stored ones, so a purchase handled before restore is not
		// overwritten; when the key is missing, the field keeps its current value.
		if (oldAutoRenewing != null || !prefs.contains(productId + "_isAutoRenewing")) {
			autoRenewing = oldAutoRenewing
		} else {
			autoRenewing = prefs.getBoolean(productId + "_isAutoRenewing", true)
		}
		if (latestVerifyTime == null && prefs.contains(productId + "_latestVerifyTime")) {
			val verifyTime = prefs.getLong(productId + "_latestVerifyTime", 0L)
			// Stored times of zero or below are treated as absent, and the field stays null.
			if (verifyTime > 0) {
				latestVerifyTime = verifyTime
			}
		}
		if (purchaseTime == null && prefs.contains(productId + "_purchaseTime")) {
			val value = prefs.getLong(productId + "_purchaseTime", 0L)
			if (value > 0) {
				purchaseTime = value
			}
		}
		// A verified purchase stays valid for 72 hours
		if (latestVerifyTime != null && latestVerifyTime!! + 1000L * 60 * 60 * 72 > System.currentTimeMillis() && prefs.getBoolean(productId + "_purchase", false)) {
			// An expired window never resets purchased to false here.
			purchased.value = true
		}
		Log.d(
			TAG,
			"$productId load purchase:\n\tisAutoRenewing: $autoRenewing," +
				"\n\tpurchaseTime: ${purchaseTime?.let { Date(it).toString() }}," +
				"\n\tlatestVerifyTime: ${latestVerifyTime?.let { Date(it).toString() }}," +
				"\n\t  wantVerifyTime: ${latestVerifyTime?.let { Date(it + 1000L * 60 * 60 * 72) }.toString()}," +
				"\n\t            diff: ${latestVerifyTime?.let { (it + 1000L * 60 * 60 * 72 - System.currentTimeMillis()) / 1000 }}"
		)
	}

	override fun saveToPrefs(prefs: SharedPreferences) {
		super.saveToPrefs(prefs)
		val editor = prefs.edit()
		val oldAutoRenewing = autoRenewing
		if (oldAutoRenewing != null) {
			editor.putBoolean("${productId}_isAutoRenewing", oldAutoRenewing)
		} else {
			editor.remove(productId + "_isAutoRenewing")
		}
		if (purchaseTime != null) {
			editor.putLong("${productId}_purchaseTime", purchaseTime!!)
		} else {
			editor.remove(productId + "_purchaseTime")
		}
		if (latestVerifyTime != null) {
			editor.putLong("${productId}_latestVerifyTime", latestVerifyTime!!)
		} else {
			editor.remove(productId + "_latestVerifyTime")
		}
		editor.apply()
		Log.d(
			TAG,
			"$productId save purchase:\n\t  isAutoRenewing: $autoRenewing," +
				"\n\tlatestVerifyTime: ${latestVerifyTime?.let { Date(it).toString() }}," +
				"\n\t    purchaseTime: ${purchaseTime?.let { Date(it).toString() }}"
		)
	}

	companion object {
		private const val TAG = "SubscriptionProduct"
		protected val dateFormatter: DateFormat by lazy { DateFormat.getDateTimeInstance() }
		protected val dateParser: DateFormat by lazy { DateFormat.getDateInstance() }
	}
}
