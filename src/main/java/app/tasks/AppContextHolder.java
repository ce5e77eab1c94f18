package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

import app.billing.AppFlags;

import com.calnebex.jampad.JamPad;

import java.lang.ref.WeakReference;

/**
 * The app's shared state and helpers: the application context, the resumed activity, premium
 * state, screen size and density, the app font, and the pacing of full-screen ads.
 * Instances only carry the ids the code creates them with.
 */
public final class AppContextHolder {
    /** Minimum time between two full-screen ads. */
    public static final long AD_INTERVAL_MS = 60_000L;
    public static final String APP_FONT = "fonts/app-font.ttf";

    /** Time of the last full-screen ad (or of the event that counts as one); 0 allows the next ad at once. */
    private static volatile long lastAdTime;
    /** True while a full-screen ad is on screen; set by the ad layer. */
    public static volatile boolean adBusy;
    private static Typeface typeface;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    /** Keeps track of the resumed activity; JamPad registers it. */
    public static final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumed.get() == activity) {
                resumed = new WeakReference<>(null);
            }
        }
    };

    public final int kind;
    public final int value;

    public AppContextHolder(int kind) {
        this(kind, 0);
    }

    public AppContextHolder(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public static Context get() {
        return JamPad.appContext;
    }

    public static Context getContext() {
        return JamPad.appContext;
    }

    public static Context getAppContext() {
        return JamPad.appContext;
    }

    /** The content root of the resumed activity, or null when none is resumed. */
    public static View getRootView() {
        Activity activity = resumed.get();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The app's one BillingManager, made on first use. */
    private static final kotlin.Lazy billing = kotlin.LazyKt.lazy(new app.LazyProvider(12));

    public static app.billing.BillingManager getApp() {
        return (app.billing.BillingManager) billing.getValue();
    }

    public static boolean isPremium() {
        return getApp().isPremium();
    }

    public static boolean isPlus() {
        return isPremium();
    }

    public static boolean isAdFree() {
        return isPremium();
    }

    public static boolean isPremiumUnlocked() {
        return isPremium();
    }

    public static boolean shouldSkipAnalytics() {
        return false;
    }

    /** The editor tutorial is running (or pending). */
    public static boolean isTutorialMode() {
        return AppFlags.flagTutorial.get();
    }

    private static Configuration configuration() {
        Context context = JamPad.appContext;
        return context == null ? null : context.getResources().getConfiguration();
    }

    private static DisplayMetrics metrics() {
        Context context = JamPad.appContext;
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /** A screen at least 600 dp wide on its shorter side. */
    public static boolean isTablet() {
        Configuration configuration = configuration();
        return configuration != null && configuration.smallestScreenWidthDp >= 600;
    }

    /** A screen narrower than 360 dp, which gets the short texts. */
    public static boolean isCompactLayout() {
        Configuration configuration = configuration();
        return configuration != null && configuration.screenWidthDp < 360;
    }

    public static float dpToPx(float dp) {
        DisplayMetrics metrics = metrics();
        return dp * (metrics == null ? 1f : metrics.density);
    }

    public static float getScale(int dp) {
        return dpToPx(dp);
    }

    public static Size displaySize() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? new Size(0, 0) : new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static Size getDisplaySize() {
        return displaySize();
    }

    /** The app font from the assets; the default typeface when the asset is missing. */
    public static synchronized Typeface loadTypeface(AssetManager assets) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, APP_FONT);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    public static Typeface getTypeface(AssetManager assets) {
        return loadTypeface(assets);
    }

    // Full-screen ad pacing. The app stamps the time of each ad-like event under these names.
    public static void setDeadline(long time) {
        lastAdTime = time;
    }

    public static void setAdTimer(long time) {
        lastAdTime = time;
    }

    public static void setLastShownTime(long time) {
        lastAdTime = time;
    }

    public static void setLastInterstitialTime(long time) {
        lastAdTime = time;
    }

    public static void setGiftTimestamp(long time) {
        lastAdTime = time;
    }

    public static void setTime(long time) {
        lastAdTime = time;
    }

    /** Called by the loading screen after its ad, with the new ad time (0: the next ad may come at once). */
    public static void stopAudio(long time) {
        lastAdTime = time;
    }

    public static boolean canShowAds() {
        return !isAdFree();
    }

    /** Ads are allowed and the last full-screen ad is at least AD_INTERVAL_MS old. */
    public static boolean isAdReady() {
        return canShowAds() && !adBusy && System.currentTimeMillis() - lastAdTime >= AD_INTERVAL_MS;
    }

    public static boolean isAdBusy() {
        return adBusy;
    }

    private static final AppContextHolder instance = new AppContextHolder(0);

    public static AppContextHolder getInstance() {
        return instance;
    }

    public boolean isUnlocked() {
        return isPremium();
    }

    public boolean hasSubscription() {
        return isPremium();
    }
}
