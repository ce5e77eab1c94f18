/*
 * Runs a loading screen that shows a centred progress bar while a project is opened, and may show
 * a ReturnToPack fullscreen ad on the way. onCreate reads the intent extras, resolves the pack,
 * and, when no ad is busy and a pack is being opened, sets an ad deadline and decides from pack
 * and flag state whether to show the ad; adLock is held across that decision. It then clears the
 * shared PaidPack, StartupActivity and AdPack flags and launches openProjectJob. finish() is
 * overridden to do nothing. The activity finishes only through finishActivity, or through onResume
 * once finishOnResume is set, which also starts MainActivity with the pack extras.
 */
package com.calnebex.jampad.activities;

import app.pack.PaidType;

import app.ui.handlers.LoadingRequestCoroutine;
import app.ui.handlers.LoadingUnlockAction;
import app.ui.handlers.OpenProjectJobKt;

import app.billing.AppFlags;
import app.billing.PackCatalog;

import ads.AdManager;
import ads.AdType;

import app.analytics.AnalyticsPlacement;

import app.pack.sync.BasePackStateActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.locks.ReentrantLock;


import kotlinx.coroutines.CoroutineDispatcher;

import app.tasks.AppContextHolder;

import app.install.InstallTracker;

import app.core.FullscreenActivity;

import app.div.helpers.DivHelpers;

public final class LoadingActivity extends BasePackStateActivity implements AnalyticsPlacement {
    public static final int ZERO = 0;
    /**
     * Locked in onCreate before the ad decision. It is unlocked there only when no ad is shown;
     * when the ad is shown, it is still held after onCreate returns.
     */
    public final ReentrantLock adLock = new ReentrantLock();
    /**
     * When true, the next onResume starts MainActivity and finishes this activity. This class
     * never sets it.
     */
    public boolean finishOnResume;
    /**
     * True from onPause until the next onResume.
     */
    public boolean isPaused;
    public boolean loadProject;
    /**
     * Defaults to true and is replaced by the open_pack extra when extras are present.
     */
    public boolean openPack = true;
    public Pack pack;
    /**
     * Locked in onCreate only when neither Yandex ads nor adManager are enabled, just before
     * LoadingRequestCoroutine is launched.
     */
    public final ReentrantLock startLock = new ReentrantLock();

    public LoadingActivity() {
        super(true, false);
    }

    /**
     * Static way in to the real finish, because the overridden finish() does nothing.
     */
    public static final void finishActivity(LoadingActivity activity) {
        activity.superFinish();
    }

    /**
     * Forwards the pack and open state to MainActivity. open_pack is always sent as true, whatever
     * the openPack field holds.
     */
    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class).putExtra("pack", getPackName()).putExtra("isTutorial", isTutorial)
                .putExtra("isGift", isGift).putExtra("isFirstOpen", isFirstOpen).putExtra("projectNumber", projectNumber)
                .putExtra("open_placement", getOpenPlacement()).putExtra("open_currency", getOpenCurrency())
                .putExtra("open_pack", true));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final String getScreenName() {
        return "LoadingActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean resetDeadline = false;
        super.onCreate(savedInstanceState);

        ProgressBar progressBar = new ProgressBar(this);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setKeepScreenOn(true);
        setContentView(progressBar);

        AdManager adManager = AdManager.INSTANCE;
        if (!AdManager.isYandexEnabled() && !adManager.enabled) {
            this.startLock.lock();
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            AppHelpers.launch(this, Dispatchers.getMain(), new LoadingRequestCoroutine(this, null));
        }

        // Clearing the window background leaves the progress bar as the only thing drawn.
        getWindow().getDecorView().setBackground(null);

        setFinishOnTouchOutside(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.openPack = extras.getBoolean("open_pack", true);
            this.loadProject = extras.getBoolean("load_project", false);
        }

        // The result is used without a null check, so getPackName must name a pack that the
        // catalog knows.
        this.pack = PackCatalog.INSTANCE.findPack(getPackName());
        int packColor = this.pack.extractColor();

        // Very dark pack colours keep the default spinner tint. A colour with luminance 0.1 is
        // left alone, while 0.5 tints the spinner.
        if (DivHelpers.getLuminance(packColor) > 0.15d) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(packColor));
        }

        Context applicationContext = JamPad.appContext;

        // All of the ad handling below runs only when no ad is busy and a pack is being opened.
        if (!AppContextHolder.isAdBusy() && this.openPack) {
            ReentrantLock reentrantLock = this.adLock;
            reentrantLock.lock();
            // The deadline is set to 0 for a bound ad view or a gift, and otherwise to the clock
            // minus 5000 ms. For example, a clock of 100000 gives 95000.
            if (AdPack.viewsBound || isGift) {
                AppContextHolder.setDeadline(0L);
            } else {
                AppContextHolder.setDeadline(AppFlags.clock.get() - 5000L);
            }
            InstallTracker installTracker = AppFlags.installTracker;
            Pack pack2 = this.pack;

            // An available pack skips the purchase check unless the paid screen was shown without a bound ad view
            boolean skipPaidCheck = false;
            if (AppFlags.isPackAvailable(this, pack2.name)) {
                // Kind 12 reads the PaidPack flag and any other kind reads the StartupActivity
                // flag; the same choice is made again at 400 and 416.
                boolean wasShowing = PaidPack.flags.kind == 12 ? PaidPack.isShowing : StartupActivity.startupDone;
                skipPaidCheck = !wasShowing || AdPack.viewsBound;
            }
            // For example, an available pack with neither flag set skips the check, so an ad shows
            // whenever one is ready. An unavailable pack shows an ad only when it is not BOUGHT
            // and an ad is ready.
            boolean showAd = false;
            if (!skipPaidCheck) {
                Pack pack3 = this.pack;
                if (pack3.paidState.k() != PaidType.BOUGHT) {
                    showAd = AppContextHolder.isAdReady();
                }
            } else {
                showAd = AppContextHolder.isAdReady();
            }

            int packKind = PaidPack.flags.kind;
            boolean shownNow = packKind == 12 ? PaidPack.isShowing : StartupActivity.startupDone;
            // With 11 saved packs and one of the three conditions true, the deadline is reset;
            // with 10 saved packs it is not.
            if ((shownNow || AdPack.viewsBound || isGift) && AppFlags.savedPacks.getValue().size() > 10) {
                resetDeadline = true;
            }
            // Tutorial runs never show the ad. The lock is released at once in every case where
            // the ad is not shown.
            if (!isTutorial && showAd) {
                FullscreenActivity fullscreenActivity = FullscreenActivity.current;
                LoadingUnlockAction loadingUnlockAction = new LoadingUnlockAction(this, resetDeadline);
                adManager.showWithResult(AdType.ReturnToPack, fullscreenActivity,
                        loadingUnlockAction);
            } else {
                reentrantLock.unlock();
            }
            // Applied after the ad call, so it replaces the deadline set at 375 for the rest of
            // the flow.
            if (resetDeadline) {
                AppContextHolder.setDeadline(0L);
            }
            // packKind was read before this point, so the flag cleared here is the one that was
            // tested above.
            AdPack.viewsBound = false;
            if (packKind == 12) {
                PaidPack.isShowing = false;
            } else {
                StartupActivity.startupDone = false;
            }
        }

        // A tutorial run with no saved packs also opens the premium offer.
        if (isTutorial && AppFlags.savedPacks.getValue().isEmpty()) {
            AppHelpers.openPremiumOffer(this, false);
        }

        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Launched on every onCreate on the main dispatcher, whether or not an ad is showing.
        AppHelpers.launch(this, Dispatchers.getMain(), (scope, continuation) -> OpenProjectJobKt.openProjectJob(this, scope, continuation));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the same shared flags as onCreate, in case this activity ends before they were
        // reset.
        AdPack.viewsBound = false;
        if (PaidPack.flags.kind == 12) {
            PaidPack.isShowing = false;
        } else {
            StartupActivity.startupDone = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isPaused = false;
        // Unless a finish was requested while the activity was away, resuming only clears
        // isPaused.
        if (!this.finishOnResume) {
            return;
        }
        startMainActivity();
        // Calls super.finish directly, because this class's own finish() does nothing.
        super.finish();
    }

    // Ignored; the activity finishes itself through finishActivity or onResume
    @Override
    public final void finish() {}

    private void superFinish() {
        super.finish();
    }
}
