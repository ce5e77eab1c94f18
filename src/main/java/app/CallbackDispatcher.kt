/*
 * Routes one result from an asynchronous callback to one of seven handlers, picked by the integer
 * kind given at construction. The instance is a function of one nullable argument, so it can be
 * passed wherever such a callback is expected. The target and argument fields are untyped and are
 * cast inside each branch, so the kind must match the types that were stored with it. A wrong
 * pairing, or a null result where a Boolean is expected, throws ClassCastException or
 * NullPointerException when the callback fires.
 */
package app

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.widget.Button
import app.core.UpdateInfoListener
import app.main.handler.HandlerHolder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.calnebex.jampad.R
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler
import app.dialog.AlertDialogWrapper
import app.dialog.DialogBuilder
import results.ResultData
import results.ResultHandler

class CallbackDispatcher(
    private val target: Any,
    private val kind: Int,
    private val argument: Any,
) : (Any?) -> Unit {
    /**
     * Fixes kind at 1, with the context as target and the product as argument, which matches what
     * branch 1 casts them to.
     */
    constructor(type: SavedProduct, context: BillingData) : this(context, 1, type)
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as BillingData
                val skuDetailsList = argument as List<String>
                // A null result fails here; only a non-null true goes on to loading purchases.
                val detailsLoaded = result as Boolean
                if (detailsLoaded) {
                    activity.initPurchases(skuDetailsList)
                }
            }
            1 -> {
                val type = argument as SavedProduct
                val activity = target as BillingData
                val billingReady = result as Boolean
                if (billingReady) {
                    // Product details are queried only once the billing result reports ready;
                    // false does nothing.
                    type.queryDetails(activity)
                }
            }
            2 -> {
                // The in-app update info: UpdateInfoListener installs a downloaded update or starts the flow.
                UpdateInfoListener(target as AppUpdateManager, argument as Activity).onSuccess(result as AppUpdateInfo)
            }
            3 -> {
                val confirmDialog = target as AlertDialogWrapper
                val onShow = argument as ((AlertDialogWrapper) -> Unit)?
                confirmDialog.dialog.isShowing
                System.currentTimeMillis()
                // A null onShow is skipped, so the dialog is handled with no follow-up action.
                onShow?.invoke(confirmDialog)
            }
            4 -> {
                val builder = target as DialogBuilder
                val recycler = argument as TracksRecycler

                // compoundDrawableTintList needs API 23, so on older devices the buttons keep
                // their default colors.
                if (Build.VERSION.SDK_INT >= 23) {
                    val positiveButton = builder.getContentView().findViewById<Button>(R.id.button_positive)
                    val cell = recycler.getCell(recycler.popupRow, recycler.popupColumn)
                    // An active cell uses the gradient start color at its typeIndex; an inactive
                    // cell uses its accent color.
                    val color = if (cell.active) cell.gradientStart[cell.typeIndex] else cell.accentColor
                    // One state list holding only state_enabled, shared by the ripples of all
                    // three buttons.
                    val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
                    val colors = intArrayOf(color)
                    val colorStateList = ColorStateList(states, colors)
                    // Color for text and icon
                    positiveButton.setTextColor(color)
                    positiveButton.compoundDrawableTintList = ColorStateList.valueOf(color)
                    // Color for ripple effect
                    val rippleBackground = positiveButton.background as RippleDrawable
                    rippleBackground.setColor(colorStateList)

                    val negativeButton = builder.getContentView().findViewById<Button>(R.id.button_negative)
                    negativeButton.setTextColor(color)
                    negativeButton.compoundDrawableTintList = ColorStateList.valueOf(color)
                    // Color for ripple effect
                    val negativeRipple = negativeButton.background as RippleDrawable
                    negativeRipple.setColor(colorStateList)

                    val neutralButton = builder.getContentView().findViewById<Button>(R.id.button_neutral)
                    neutralButton.setTextColor(color)
                    neutralButton.compoundDrawableTintList = ColorStateList.valueOf(color)
                    // Color for ripple effect
                    val neutralRipple = neutralButton.background as RippleDrawable
                    neutralRipple.setColor(colorStateList)
                }
            }
            5 -> {
                val activity = target as HandlerHolder
                val opened = argument as Runnable
                // Cancels any pending post of this exact Runnable on the holder's handler; if
                // nothing is queued, this does nothing.
                activity.handler.removeCallbacks(opened)
            }
            else -> { // 6
                val clickedTracks = target as ResultHandler
                val adPlayer = argument as ResultData
                // Only the payload of the ResultData reaches onFailure.
                clickedTracks.onFailure(adPlayer.payload)
            }
        }
    }
}
