package app.analytics

import android.content.Context

/** One analytics destination. Every event it is given is logged and recorded by [AdTracker]. */
class AnalyticsSink(@JvmField val name: String) {
    fun logEvent(context: Context, event: String) = AdTracker.record(event, null)

    fun sendEvent(context: Context, event: String) = AdTracker.record(event, null)

    fun send(context: Context, event: String) = AdTracker.record(event, null)

    fun track(context: Context, event: String) = AdTracker.record(event, null)
}
