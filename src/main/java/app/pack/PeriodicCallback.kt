package app.pack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Runs block once, then again every period while the scope is active; a non-positive period runs it once
internal suspend inline fun CoroutineScope.PeriodicCallback(
    delay: Long,
    crossinline block: suspend CoroutineScope.() -> Unit,
    period: Long
) {
    // A non-positive delay skips the wait, so the first run happens at once.
    if (delay > 0) kotlinx.coroutines.delay(delay)
    block()
    while (true) {
        // Each gap starts after block returns, so the time between runs is period plus block's own
        // duration.
        if (period > 0) kotlinx.coroutines.delay(period)
        if (!isActive || period <= 0) return
        block()
    }
}
