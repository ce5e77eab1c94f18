/*
 * Refetches the pack catalog; NetworkStateCallback launches it on the IO dispatcher.
 */
package app.ui.handlers

import app.billing.PackCatalog
import com.calnebex.jampad.activities.MenuActivity

internal suspend fun kotlinx.coroutines.CoroutineScope.networkRefreshCoroutine(activity: MenuActivity) {
    PackCatalog.fetchPacks(activity)
}
