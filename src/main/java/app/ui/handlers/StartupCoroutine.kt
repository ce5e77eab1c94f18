/*
 * Runs the startup sequence for StartupActivity, then replaces it with the agreement or the menu
 * screen. Outside the Yandex region it sets a Facebook SDK option and waits for ad consent. In
 * every region it waits for the ad preload, copies pack assets, refreshes each pack's paid state
 * and creates the audio folder. Each wait is a job that sleeps for REQUIRED_DURATION_TIME and that
 * the callback cancels, so join returns at whichever comes first.
 */
package app.ui.handlers

import android.content.Intent
import android.R
import ads.AdManager
import app.billing.AppFlags
import app.billing.AppUtils
import app.billing.ConsentManager
import app.billing.PackCatalog
import app.core.FullscreenActivity
import com.calnebex.jampad.activities.AgreementActivity
import com.calnebex.jampad.activities.MenuActivity
import com.calnebex.jampad.activities.StartupActivity
import crashguard.CrashGuard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/** The longest wait for consent and for the ad preload, in ms. */
private const val REQUIRED_DURATION_TIME = 3000L

internal suspend fun kotlinx.coroutines.CoroutineScope.startupCoroutine(activity: StartupActivity) {
    AdManager.yandexEnabled = AppUtils.isRussianRegion(activity)
    AdManager.configChecked = true

    if (AdManager.isYandexEnabled()) {
        ConsentManager.showInProgress.set(true)
    } else {
        // Turns on a Facebook SDK user setting and stores it once the SDK is initialized
        if (!CrashGuard.isCrashing(com.facebook.H_2::class.java)) {
            // Skipped while CrashGuard flags the class, and any throwable goes to
            // CrashGuard.handle instead of ending startup.
            try {
                val setting = com.facebook.H_2.d
                setting.c = true
                setting.d = System.currentTimeMillis()
                if (com.facebook.H_2.b.get()) {
                    com.facebook.H_2.a.m(setting)
                } else {
                    com.facebook.H_2.a.e()
                }
            } catch (e: Throwable) {
                CrashGuard.handle(com.facebook.H_2::class.java, e)
            }
        }
        com.facebook.o_2.o = true
        com.facebook.o_2.o = true

        var consentJob = launch {
            delay(REQUIRED_DURATION_TIME)
        }

        // A callback at 1.2 s ends the wait then; without one, the wait lasts 3 s.
        ConsentManager.gatherConsent(FullscreenActivity.current!!) { consentJob.cancel() }
        consentJob.join()

        // The consent callback reads consentJob when it fires, so a late callback also cuts this
        // second wait short.
        if (!ConsentManager.requestFinished && ConsentManager.canRequestAds) {
            consentJob = launch {
                delay(REQUIRED_DURATION_TIME)
            }
            consentJob.join()
        }
    }

    val adJob = launch {
        delay(REQUIRED_DURATION_TIME)
    }

    AdManager.INSTANCE.preload(FullscreenActivity.current!!) { adJob.cancel() }
    adJob.join()

    // The last-chance pack is copied only when no agreement is pending.
    if (!AppFlags.agreementRequired.check()) {
        activity.copyPackAssets(PackCatalog.lastChancePack)
    }
    for (pack in PackCatalog.packs) {
        activity.copyPackAssets(pack)
        pack.refreshPaidState(activity)
    }
    for (pack in PackCatalog.extraPacks) {
        activity.copyPackAssets(pack)
        pack.refreshPaidState(activity)
    }

    val audioDir = File(activity.filesDir, "audio")
    if (!audioDir.exists()) {
        audioDir.mkdirs()
    }

    activity.startActivity(
        Intent(
            activity,
            if (AppFlags.agreementRequired.check()) AgreementActivity::class.java
            else MenuActivity::class.java
        )
    )
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    AppFlags.firstLaunch.set(false)
    activity.finish()
}
