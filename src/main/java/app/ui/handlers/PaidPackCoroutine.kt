package app.ui.handlers

import com.google.android.gms.internal.ads.PaidPackBinding
import com.calnebex.jampad.activities.PaidPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun kotlinx.coroutines.CoroutineScope.paidPackCoroutine(
    zg: PaidPackBinding,
    pack: PaidPack,
) {
    // The countdown tick runs on the main dispatcher whatever the caller's context.
    withContext(Dispatchers.Main) {
        PaidPackCountdownCoroutine(zg, pack, null).invoke(this, null)
    }
}
