/*
 * Initializes the pack catalog with the context, then fetches its packs.
 */
package app.ui.handlers

import android.content.Context
import app.billing.PackCatalog

internal suspend fun kotlinx.coroutines.CoroutineScope.initSdkCoroutine(context: Context) {
    PackCatalog.init(context)
    PackCatalog.fetchPacks(context)
}
