package app.analytics

import android.content.Context
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics facade. An event is written to the log (tag "Analytics_Events") and kept in
 * [events], in the order it was reported; no event leaves the device.
 */
object AdTracker {
    const val TAG = "Analytics_Events"

    @JvmField
    val instance: AdTracker = this

    /** Every event reported since start (or since the last clear), oldest first. */
    @JvmField
    val events: MutableList<String> = CopyOnWriteArrayList()

    /** The destinations; the app reports string events to the first. */
    @JvmField
    val trackers: Array<AnalyticsSink> = arrayOf(AnalyticsSink("default"))

    @JvmField
    val clientInstance: Array<AnalyticsSink> = trackers

    @JvmField
    val sinks: Array<AnalyticsSink> = trackers

    @JvmStatic
    fun record(event: String, params: String?) {
        events.add(event)
        Log.i(TAG, if (params == null) format(event) else format(event) + " " + params)
    }

    /** The log line of an event name. */
    @JvmStatic
    fun format(event: String): String = "Event: $event"

    @JvmStatic
    fun logEvent(context: Context, event: AnalyticsEvent) = record(event.name, null)

    fun logEvent(context: Context, event: AnalyticsEvent, vararg params: android.util.Pair<String, *>) =
        record(event.name, params.joinToString(", ") { "${it.first}=${it.second}" })

    @JvmStatic
    fun track(context: Context, event: AnalyticsEvent) = record(event.name, null)

    @JvmStatic
    fun trackEvent(context: Context, event: AnalyticsEvent) = record(event.name, null)

    @JvmStatic
    fun show(context: Context, event: AnalyticsEvent) = record(event.name, null)

    @JvmStatic
    fun sendEvent(context: Context, event: String) = record(event, null)

    @JvmStatic
    fun logCustomEvent(context: Context, event: String) = record(event, null)

    /** A pack unlocked or bought: reported as "pack_bought_<pack name>". */
    @JvmStatic
    fun logPackBought(context: Context, packName: String) = record("pack_bought_$packName", null)
}

/** The log line of an event name, as `event.toLogString()`. */
fun String.toLogString(): String = AdTracker.format(this)

/** The log line of an event name, as `toLogString(event)`. */
@JvmName("toLogStringOf")
fun toLogString(event: String): String = AdTracker.format(event)
