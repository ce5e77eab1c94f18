package com.facebook.internal

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The app's shared helpers: coroutine launchers bound to an owner (an activity's lifecycle or a view's
 * attachment), do-on-layout, the attention animation, the premium offer and the reminder alarm.
 *
 * A launcher's block is a suspend lambda, or a coroutine class (a Function2 of scope and continuation).
 */
object AppHelpers {

    private const val PREMIUM_ACTIVITY = "com.calnebex.jampad.activities.PremiumActivity"
    private const val NOTIFICATION_RECEIVER = "com.calnebex.jampad.ext.NotificationReceiver"

    /** A scope whose job ends with the owner: an activity's destruction or a view's detachment. */
    private fun scopeOf(owner: Any?): CoroutineScope {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        when (owner) {
            is LifecycleOwner -> owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        scope.cancel()
                    }
                }
            })
            is View -> owner.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    scope.cancel()
                }
            })
        }
        return scope
    }

    @Suppress("UNCHECKED_CAST")
    private fun suspendBlock(block: Function2<CoroutineScope, Continuation<Unit>, Any?>) =
        block as suspend CoroutineScope.() -> Unit

    /** Launches the block on the context, bound to the owner. */
    @JvmStatic
    fun launch(owner: Any?, context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        scopeOf(owner).launch(context, block = suspendBlock(block))

    @JvmStatic
    @JvmName("launchLambda")
    fun launch(owner: Any?, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scopeOf(owner).launch(context, block = block)

    /** Launches the block on the context, bound to the owner (a view). */
    @JvmStatic
    fun launchInView(owner: Any?, context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        launch(owner, context, block)

    /** Runs the block on the main thread after delayMs, bound to the owner. */
    @JvmStatic
    fun launchDelayed(owner: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, delayMs: Long): Job =
        scopeOf(owner).launch {
            delay(delayMs)
            suspendBlock(block).invoke(this)
        }

    /** Runs the block on the main thread after delayMs, bound to the owner (a view). */
    @JvmStatic
    fun launchDelayedInView(owner: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, delayMs: Long): Job =
        launchDelayed(owner, block, delayMs)

    /** Runs the block on the context after initialDelayMs and then every periodMs until cancelled. */
    @JvmStatic
    fun launchRepeating(
        owner: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, context: CoroutineContext,
        initialDelayMs: Long, periodMs: Long
    ): Job = scopeOf(owner).launch(context) {
        delay(initialDelayMs)
        while (isActive) {
            suspendBlock(block).invoke(this)
            delay(periodMs)
        }
    }

    /** Repeating launch bound to the owner (a view); see launchRepeating. */
    @JvmStatic
    fun launchRepeatingInView(
        owner: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, context: CoroutineContext,
        initialDelayMs: Long, periodMs: Long
    ): Job = launchRepeating(owner, block, context, initialDelayMs, periodMs)

    /** Runs the action with the view once it is laid out (at once if it already is). */
    @JvmStatic
    fun doOnLayout(action: Function1<View, Any?>, view: View) {
        view.doOnLayout { action.invoke(it) }
    }

    /**
     * Draws attention to the view: after startDelayMs it dims and grows a little and comes back, over
     * durationMs.
     */
    @JvmStatic
    fun drawAttention(view: View, durationMs: Long, startDelayMs: Long) {
        val half = durationMs / 2
        view.animate().cancel()
        view.animate().alpha(0.4f).scaleX(1.1f).scaleY(1.1f).setStartDelay(startDelayMs).setDuration(half)
            .withEndAction {
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(half).start()
            }.start()
    }

    /**
     * Opens the premium offer. The offer is opened when asked by the user (byUser) and also when the app
     * offers it by itself; returns whether it was shown. A premium user is never shown the offer.
     */
    @JvmStatic
    fun openPremiumOffer(context: Context, byUser: Boolean): Boolean {
        if (app.tasks.AppContextHolder.isPremium()) return false
        val intent = Intent().setClassName(context, PREMIUM_ACTIVITY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /** Schedules the reminder broadcast (the NotificationReceiver, request code 0) in delayMs. */
    @JvmStatic
    fun scheduleReminder(context: Context, delayMs: Long) {
        val intent = Intent().setClassName(context, NOTIFICATION_RECEIVER)
        val flags = (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0) or
            PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pendingIntent)
    }

    /** The array's elements as a set of strings (each read with getString); null for a null array. */
    @JvmStatic
    fun toStringSet(array: org.json.JSONArray?): HashSet<String>? {
        if (array == null) return null
        val strings = HashSet<String>()
        for (i in 0 until array.length()) strings.add(array.getString(i))
        return strings
    }
}
