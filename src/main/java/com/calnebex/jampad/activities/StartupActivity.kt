/*
 * Runs the launch screen. onCreate builds the view binding by hand and installs a process-wide
 * uncaught-exception handler. It logs whether the network is missing, then calls loadAppData,
 * which either shows a waiting state or starts two background coroutines on the IO dispatcher.
 * Depending on a counter, it either schedules a reminder or cancels a pending broadcast alarm, and
 * it attaches a click listener to a button. copyPackAssets and the static copyAsset copy bundled
 * asset files into a pack directory, recording IO failures to Crashlytics instead of throwing
 * them.
 */
package com.calnebex.jampad.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.StartupBinding
import androidx.recyclerview.widget.y_2
import app.analytics.AdTracker
import app.analytics.AnalyticsEvent
import app.billing.AppFlags
import app.billing.AppUtils.Companion.isNetworkAvailable
import app.pack.sync.BasePackActivity
import app.pack.sync.CrashRecoveryHandler
import app.tasks.AppContextHolder
import app.ui.handlers.initSdkCoroutine
import app.ui.handlers.startupCoroutine
import com.facebook.internal.AppHelpers
import com.google.android.material.datepicker.CaseClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnebex.core.components.FontTextView
import com.calnebex.core.components.font.AppFontButton
import com.calnebex.core.components.font.AppFontTextView
import com.calnebex.jampad.components.recycler.StartupCells
import com.calnebex.jampad.ext.NotificationReceiver
import com.calnebex.jampad.ext.Pack
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartupActivity : BasePackActivity(true, true) {
    /**
     * Assigned once in onCreate; setLoading reads it, so setLoading must not be called before
     * onCreate has built the binding.
     */
    private lateinit var binding: StartupBinding

    /**
     * Fills the directory from ensurePackDir with every asset listed under packs/<pack>, so
     * repeated calls only add what is missing. A null asset list returns early. An IOException
     * ends the loop and is recorded, not rethrown.
     */
    fun copyPackAssets(pack: Pack) {
        try {
            val packDir = app.pack.PackDirectory.ensurePackDir(this, pack.name)
            val assets = assets.list("packs/$pack") ?: return
            for (assetName in assets) {
                val outFile = File(packDir, assetName)
                // Existence is the only check, so any file already present is kept as it is;
                // copyAsset deletes its output when a copy fails so a truncated file is not left
                // behind.
                if (outFile.exists()) continue
                copyAsset(this, "packs/$pack/$assetName", outFile)
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Only a first startup without network stops here in the waiting state; later startups go
     * ahead offline too. isRetry only adds an analytics event. Example: firstStartup=true with no
     * network gives setLoading(true) and nothing launched; firstStartup=false with no network
     * gives setLoading(false) and both coroutines start.
     */
    fun loadAppData(firstStartup: Boolean, isRetry: Boolean) {
        val networkAvailable = isNetworkAvailable(this)
        if (isRetry) {
            if (networkAvailable) {
                AdTracker.track(applicationContext, AnalyticsEvent.retry_with_internet)
            } else {
                AdTracker.track(applicationContext, AnalyticsEvent.retry_without_internet)
            }
        }

        if (!networkAvailable && firstStartup) {
            setLoading(true)
        } else {
            setLoading(false)
            // Both run in GlobalScope on the IO dispatcher, so they are not cancelled when this
            // activity is destroyed, and neither waits for the other.
            GlobalScope.launch(Dispatchers.IO) { startupCoroutine(this@StartupActivity) }
            GlobalScope.launch(Dispatchers.IO) { initSdkCoroutine(applicationContext) }
        }
    }

    /**
     * true shows the ImageView, AppFontTextView and button fields and makes the FontTextView
     * INVISIBLE, which keeps its layout space; false reverses this, and the three use GONE so they
     * collapse.
     */
    fun setLoading(value: Boolean) {
        (binding.d as FontTextView).visibility = if (value) View.INVISIBLE else View.VISIBLE
        (binding.e as ImageView).visibility = if (value) View.VISIBLE else View.GONE
        (binding.c as AppFontTextView).visibility = if (value) View.VISIBLE else View.GONE
        (binding.g as AppFontButton).visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a RelativeLayout, or the cast below throws.
        val root = layoutInflater.inflate(2131558437, null, false)

        // Views are looked up in layout order; the first missing one aborts startup
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val errorText = y_2.q(root, 2131361930) as AppFontTextView? ?: missing(2131361930)
        val loadingText = y_2.q(root, 2131362086) as FontTextView? ?: missing(2131362086)
        val errorImage = y_2.q(root, 2131362246) as ImageView? ?: missing(2131362246)
        val cells = y_2.q(root, 2131362425) as StartupCells? ?: missing(2131362425)
        val retryButton = y_2.q(root, 2131362505) as AppFontButton? ?: missing(2131362505)
        val rootLayout = root as RelativeLayout
        binding = StartupBinding(rootLayout, errorText, loadingText, errorImage, cells, retryButton)
        rootLayout.keepScreenOn = true
        setContentView(rootLayout)
        // Replaces the default handler for every thread in the process, not only this activity,
        // and is set before loadAppData starts background work.
        Thread.setDefaultUncaughtExceptionHandler(CrashRecoveryHandler())

        val firstStartup = AppFlags.firstStartup.get()

        // This check only chooses an analytics event; loadAppData tests the network again itself.
        if (!isNetworkAvailable(this)) {
            if (firstStartup) {
                AdTracker.track(applicationContext, AnalyticsEvent.no_internet_on_first_startup)
            } else {
                AdTracker.track(applicationContext, AnalyticsEvent.no_internet_on_startup)
            }
        }

        loadAppData(firstStartup, false)

        // Below 5, the counter indexes rateSteps to pick the entry for this try. From 5 on, an
        // alarm for NotificationReceiver is cancelled instead.
        if (AppFlags.rateCounter.a() < 5) {
            val rateTries = AppFlags.rateCounter.a()
            AppHelpers.scheduleReminder(this, AppFlags.rateSteps[rateTries])
        } else {
            val intent = Intent(this, NotificationReceiver::class.java)
            // FLAG_IMMUTABLE exists only from API 23. cancel matches only an alarm set with an
            // equal intent and request code 0.
            val flags = (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0) or
                PendingIntent.FLAG_CANCEL_CURRENT
            val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, flags)
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }

        val lastPacks = AppFlags.lastPacks.get()
        if (lastPacks.size > 7) {
            AppContextHolder.setTime(0L)
        }

        (binding.g as AppFontButton).setOnClickListener(
            CaseClickListener(9, this)
        )

        // Set last, so it is true only once an onCreate has run to its end without throwing.
        startupDone = true
    }

    companion object {
        @JvmField var startupDone: Boolean = false

        @JvmStatic
        fun copyAsset(context: Context, assetPath: String, outFile: File) {
            try {
                context.assets.open(assetPath).use { `is` ->
                    FileOutputStream(outFile).use { os ->
                        val buffer = ByteArray(16 * 1024)
                        var read: Int
                        // read returns -1 at end of stream, so the > 0 test ends the loop there.
                        while (`is`.read(buffer).also { read = it } > 0) {
                            os.write(buffer, 0, read)
                        }
                    }
                }
            } catch (e: IOException) {
                outFile.delete()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
