/*
 * Defers a set of unrelated one-shot actions behind a single Runnable. Each instance holds a type
 * code, a target and a payload, and run() casts the target and payload to the classes that branch
 * expects before acting on them. The branches update a marked value and a key map, force a
 * high-priority send while releasing a latch, open a preferences file on first use, record a start
 * metric, show an error toast and remove a tutorial bubble. Others record recently used packs,
 * write a string preference, start ad loads and forward to analytics library classes.
 */
package app.tasks;


import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import h4.K_2;
import h4.N_2;

import io.appmetrica.analytics.impl.B0_2;
import io.appmetrica.analytics.impl.n0_2;
import io.appmetrica.analytics.impl.q4_2;
import io.appmetrica.analytics.impl.u0_2;
import io.appmetrica.analytics.impl.xb;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import app.billing.AppFlags;
import ads.AdMobInterstitial;
import ads.CallbackClearer;
import ads.InterstitialAdUnit;
import ads.InterstitialLoadCallback;
import ads.InterstitialLoadListener;
import ads.RewardedAdUnit;
import ads.RewardedLoadListener;
import U.StringPreference;
import app.core.FullscreenActivity;
import app.install.AppFlagsCompanion;
import app.install.T_2;
import app.tutorial.TutorialBubble;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Runs one of several small deferred actions, selected by {@code type}. */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 through 16 each have their own case, and every other
     * value, including negatives, falls to the default branch.
     */
    public final int type;
    /**
     * Held as Object and cast inside each branch, so a target or payload that doesn't match the
     * branch's expected class fails with ClassCastException only when run() executes.
     */
    public final Object target;
    public final Object payload;

    /**
     * Stores the three values without checks; whether the type fits the target and payload classes
     * is found out only at run time.
     */
    public ActionRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        AtomicMarkableReference atomicMarkableReference;
        Map.Entry entry;
        switch (this.type) {
            case 0:
                r_2 owner = (r_2) this.target;
                String str = (String) this.payload;
                y3.c_2 metadata = owner.h.d;
                metadata.getClass();
                // The candidate comes from v3.d_2.b called with 1024 and the payload, and the
                // comparison below uses this derived value, not the raw payload.
                String newValue = v3.d_2.b(1024, str);
                atomicMarkableReference = (AtomicMarkableReference) metadata.g;
                // Locking the reference object makes the read, compare and set one step for any
                // other writer that locks the same object.
                synchronized (atomicMarkableReference) {
                    String current = (String) ((AtomicMarkableReference) metadata.g).getReference();
                    // Null-safe equality: both null or equal strings return at once, so an
                    // unchanged value is neither marked nor followed up; otherwise the value is
                    // stored with its mark true and, after the lock is released, a d.d_2 task
                    // built with 25 is handed to metadata.c.
                    if (newValue != null ? newValue.equals(current) : current == null) {
                        return;
                    } else {
                        ((AtomicMarkableReference) metadata.g).set(newValue, true);
                    }
                }
                ((u3.e_2) metadata.c).b.a(new d.d_2(25, metadata));
                return;
            case 1:
                r_2 keysOwner = (r_2) this.target;
                Map<String, String> map = (Map) this.payload;
                T_2 customKeys = (T_2) keysOwner.h.d.d;
                // Under the lock the payload map is merged into the held reference, and the same
                // reference is set again only to raise its mark to true; o() runs after the lock
                // is released.
                synchronized (customKeys) {
                    ((v3.d_2) ((AtomicMarkableReference) customKeys.b).getReference()).d(map);
                    ((AtomicMarkableReference) customKeys.b).set((v3.d_2) ((AtomicMarkableReference) customKeys.b).getReference(), true);
                }
                customKeys.o();
                return;
            case 2:
                y3.c_2 listMetadata = (y3.c_2) this.target;
                List list = (List) this.payload;
                ((v3.g_2) listMetadata.b).h((String) listMetadata.a, list);
                return;
            case 3:
                z3.c_2 queue = (z3.c_2) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                queue.getClass();
                try {
                    // The transport is declared as t1.q_2, so the instanceof test fails only when
                    // it is null, and that case only logs at level 5 (Log.WARN) when the tag from
                    // m0.g_2.j allows it; any Exception thrown here is swallowed.
                    t1.q_2 transport = queue.h;
                    q1.c_2 priority = q1.c_2.HIGHEST;
                    if (transport instanceof t1.q_2) {
                        t1.i_2 eventContext = transport.a.c(priority);
                        t1.s_2.a().d.a(eventContext, 1);
                    } else {
                        String j = m0.g_2.j("ForcedSender");
                        if (Log.isLoggable(j, 5)) {
                            Log.w(j, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                        }
                    }
                } catch (Exception unused) {
                }
                // Reached whether the try finished or threw an Exception, so a thread waiting on
                // the latch is released in both outcomes.
                countDownLatch.countDown();
                return;
            case 4:
                Y3.w_2 prefsHolder = (Y3.w_2) this.target;
                Context context = (Context) this.payload;
                // Opens "FirebasePerfSharedPrefs" in private mode only on first use with a
                // non-null context; later calls, or a null context, leave the held value as it is.
                if (prefsHolder.a == null && context != null) {
                    prefsHolder.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            case 5:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                com.google.protobuf.u_2 metricBuilder = (K_2) this.payload;
                Timer timer = AppStartTrace.x;
                appStartTrace.getClass();
                // Builds the metric from the payload builder and hands it to appStartTrace.c
                // together with the FOREGROUND_BACKGROUND state.
                N_2 metric = (N_2) metricBuilder.g();
                h4.l_2 processState = h4.l_2.FOREGROUND_BACKGROUND;
                appStartTrace.c.c(metric, processState);
                return;
            case 6:
                g4.f_2 transportManager = (g4.f_2) this.target;
                g4.b_2 pendingEvent = (g4.b_2) this.payload;
                a4.a_2 logger = g4.f_2.s;
                transportManager.getClass();
                // Forwards the pending event's two fields, in order, to the manager's d method.
                transportManager.d(pendingEvent.a, pendingEvent.b);
                return;
            case 7:
                SaveAudioFileActivity saveAudioFileActivity = (SaveAudioFileActivity) this.target;
                Exception exc = (Exception) this.payload;
                Intrinsics.checkNotNullParameter(saveAudioFileActivity, "this$0");
                Intrinsics.checkNotNullParameter(exc, "$e");
                // Shows the exception's message in a long toast on the activity; both null checks
                // above throw before anything is shown.
                Toast.makeText(saveAudioFileActivity, exc.getMessage(), 1).show();
                return;
            case 8:
                TutorialFrameLayout tutorialFrameLayout = (TutorialFrameLayout) this.target;
                TutorialBubble tutorialBubble = (TutorialBubble) this.payload;
                int i = TutorialFrameLayout.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tutorialFrameLayout, "this$0");
                Intrinsics.checkNotNullParameter(tutorialBubble, "$this_apply");
                // Detaches the given bubble from the layout's bubble container.
                tutorialFrameLayout.bubbleContainer.removeView(tutorialBubble);
                return;
            case 9:
                // Records the pack as recently used, evicting the oldest entry once 20 are stored, then persists the times and names.
                String packName = (String) this.payload;
                Function0 onSuccess = (Function0) this.target;
                AppFlagsCompanion flagsCompanion = AppFlags.companion;
                Intrinsics.checkNotNullParameter(packName, "$packName");
                Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
                // When the shared map is null nothing is recorded or saved, but onSuccess still
                // runs at the end.
                if (AppFlags.getRecentPackTimes() != null) {
                    ConcurrentHashMap recentTimes = AppFlags.getRecentPackTimes();
                    Intrinsics.checkNotNull(recentTimes);
                    // Eviction is decided on size alone, before the insert. Example: with 20
                    // stored entries and packName already among them, the oldest is removed and
                    // the put overwrites packName, leaving 19; with a new packName the count
                    // returns to 20.
                    if (recentTimes.size() >= 20) {
                        ConcurrentHashMap allTimes = AppFlags.getRecentPackTimes();
                        Intrinsics.checkNotNull(allTimes);
                        Set set = allTimes.entrySet();
                        Intrinsics.checkNotNullExpressionValue(set, "<get-entries>(...)");
                        entry = null;
                        long minTime = Long.MAX_VALUE;
                        for (Map.Entry candidate : (Set<Map.Entry>) set) {
                            // minTime starts at Long.MAX_VALUE, so any stored time beats it, and
                            // strict less-than keeps the first of several equal oldest times.
                            // Example: times 500, 300, 300 select the first 300 met in iteration
                            // order.
                            if (((Number) candidate.getValue()).longValue() < minTime) {
                                minTime = ((Number) candidate.getValue()).longValue();
                                entry = candidate;
                            }
                        }
                        if (entry != null) {
                            ConcurrentHashMap evictionTarget = AppFlags.getRecentPackTimes();
                            Intrinsics.checkNotNull(evictionTarget);
                            evictionTarget.remove(entry.getKey());
                        }
                    }
                    ConcurrentHashMap timesToUpdate = AppFlags.getRecentPackTimes();
                    Intrinsics.checkNotNull(timesToUpdate);
                    timesToUpdate.put(packName, Long.valueOf(System.currentTimeMillis()));
                    ConcurrentHashMap timesToSave = AppFlags.getRecentPackTimes();
                    Intrinsics.checkNotNull(timesToSave);
                    try {
                        // Every time is followed by a comma, so times 1000 and 2000 are saved as
                        // "1000,2000," with a trailing comma.
                        StringBuilder sb = new StringBuilder();
                        FullscreenActivity fullscreenActivity = FullscreenActivity.current;
                        // Saving needs FullscreenActivity.current; if it is null this check throws
                        // inside the try, the exception is swallowed, and the in-memory map keeps
                        // the update although nothing is written.
                        Intrinsics.checkNotNull(fullscreenActivity);
                        SharedPreferences preferences = AppFlags.getPreferences(fullscreenActivity);
                        SharedPreferences.Editor editor = preferences.edit();
                        Iterator valueIterator = timesToSave.values().iterator();
                        while (valueIterator.hasNext()) {
                            sb.append(((Number) valueIterator.next()).longValue());
                            sb.append(",");
                        }
                        String string = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        editor.putString("recent_packs_times", string);
                        // The names are written as a string set taken from the same map's key
                        // view, as a separate value from the times string.
                        editor.putStringSet("recent_packs_names", ((AbstractMap) timesToSave).keySet());
                        editor.apply();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Runs on every path through this branch, including a null map and a failed save.
                onSuccess.invoke();
                return;
            case 10:
                StringPreference stringPreference = (StringPreference) this.target;
                String value = (String) this.payload;
                Intrinsics.checkNotNullParameter(stringPreference, "this$0");
                AppFlags appFlags = (AppFlags) stringPreference.store;
                // The write goes through FullscreenActivity.current's preferences, not through
                // any context held by the preference.
                FullscreenActivity activity = FullscreenActivity.current;
                // Throws NullPointerException when no current activity is set, so nothing is
                // written in that case.
                Intrinsics.checkNotNull(activity);
                AppFlagsCompanion companionRef = AppFlags.companion;
                appFlags.getClass();
                SharedPreferences prefs = AppFlags.getPreferences(activity);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString((String) stringPreference.key, value);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                prefsEditor.apply();
                return;
            case 11:
                AdMobInterstitial adMobInterstitial = (AdMobInterstitial) this.target;
                Context adContext = (Context) this.payload;
                Intrinsics.checkNotNullParameter(adMobInterstitial, "this$0");
                // Stamped before the isLoading check, so the time is updated even when a load is
                // already pending and this call does nothing else.
                adMobInterstitial.loadStartTime = System.currentTimeMillis();
                try {
                    // The flag keeps a second call from starting another load while one is
                    // pending.
                    if (!adMobInterstitial.isLoading) {
                        adMobInterstitial.isLoading = true;
                        String adUnitId = adMobInterstitial.adUnitId;
                        E1.f_2 requestBuilder = new E1.f_2();
                        // Starts the load with a request from a fresh builder and an
                        // InterstitialLoadCallback bound to this instance.
                        O1.a_2.b(adContext, adUnitId, new E1.g_2(requestBuilder), new InterstitialLoadCallback(adMobInterstitial));
                    }
                } catch (Exception e2) {
                    // A failure while starting the load resets the instance: the flag is cleared
                    // so a later call can retry, the load callback receives false, the show
                    // callback is dropped, and any held ad gets c(null) before it is released.
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    Log.e("AdMobAds_Interstitial", e2.getMessage(), e2);
                    adMobInterstitial.isLoading = false;
                    CallbackClearer callbackClearer = adMobInterstitial.loadCallback;
                    if (callbackClearer != null) {
                        callbackClearer.invoke(Boolean.FALSE);
                    }
                    adMobInterstitial.setShowCallback(null);
                    O1.a_2 loadedAd = adMobInterstitial.ad;
                    if (loadedAd != null) {
                        loadedAd.c(null);
                    }
                    adMobInterstitial.ad = null;
                }
                return;
            case 12:
                InterstitialAdUnit interstitialAdUnit = (InterstitialAdUnit) this.target;
                Context loaderContext = (Context) this.payload;
                Intrinsics.checkNotNullParameter(interstitialAdUnit, "this$0");
                // isShowing serves as the in-progress guard here, and the load start time is
                // stamped only when the guard passes, unlike case 11.
                if (!interstitialAdUnit.isShowing) {
                    interstitialAdUnit.isShowing = true;
                    interstitialAdUnit.loadStartTime = System.currentTimeMillis();
                    try {
                        Intrinsics.checkNotNull(loaderContext);
                        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(loaderContext);
                        // The listener is given both this unit and the loader it reports for.
                        interstitialAdLoader.setAdLoadListener(new InterstitialLoadListener(interstitialAdUnit, interstitialAdLoader));
                        String interstitialUnitId = interstitialAdUnit.adUnitId;
                        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(interstitialUnitId).build());
                    } catch (Exception e3) {
                        // On failure the guard is cleared so a later call can retry, the held ad
                        // loses its event listener and is released, and the load callback receives
                        // false.
                        FirebaseCrashlytics.getInstance().recordException(e3);
                        Log.e("YandexAds_Interstitial", e3.getMessage(), e3);
                        interstitialAdUnit.isShowing = false;
                        InterstitialAd interstitialAd = interstitialAdUnit.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setAdEventListener(null);
                        }
                        interstitialAdUnit.interstitialAd = null;
                        CallbackClearer interstitialCallback = interstitialAdUnit.loadCallback;
                        if (interstitialCallback != null) {
                            interstitialCallback.invoke(Boolean.FALSE);
                        }
                        interstitialAdUnit.setShowCallback(null);
                    }
                }
                return;
            case 13:
                RewardedAdUnit rewardedAdUnit = (RewardedAdUnit) this.target;
                Context rewardedContext = (Context) this.payload;
                Intrinsics.checkNotNullParameter(rewardedAdUnit, "this$0");
                try {
                    // Here the guard test sits inside the try, so a failure while creating the
                    // loader or starting the load reaches the cleanup below.
                    if (!rewardedAdUnit.isShowing) {
                        rewardedAdUnit.isShowing = true;
                        rewardedAdUnit.loadStartTime = System.currentTimeMillis();
                        Intrinsics.checkNotNull(rewardedContext);
                        RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(rewardedContext);
                        rewardedAdLoader.setAdLoadListener(new RewardedLoadListener(rewardedAdUnit, rewardedAdLoader, rewardedContext));
                        String rewardedUnitId = rewardedAdUnit.adUnitId;
                        rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(rewardedUnitId).build());
                    }
                } catch (Exception e4) {
                    // The load callback hears false before the guard is cleared and the held ad is
                    // released; the error is logged last.
                    FirebaseCrashlytics.getInstance().recordException(e4);
                    CallbackClearer rewardedCallback = rewardedAdUnit.loadCallback;
                    if (rewardedCallback != null) {
                        rewardedCallback.invoke(Boolean.FALSE);
                    }
                    rewardedAdUnit.isShowing = false;
                    RewardedAd rewardedAd = rewardedAdUnit.rewardedAd;
                    if (rewardedAd != null) {
                        rewardedAd.setAdEventListener(null);
                    }
                    rewardedAdUnit.rewardedAd = null;
                    Log.e("YandexAds_Rewarded", e4.getMessage(), e4);
                }
                return;
            case 14:
                // Cases 14 to 16 and the default pass target and payload straight to the analytics
                // library classes' own methods.
                B0_2.a((B0_2) this.target, (PluginErrorDetails) this.payload);
                return;
            case 15:
                ((n0_2) this.target).a((q4_2) this.payload);
                return;
            case 16:
                u0_2.a((u0_2) this.target, (Context) this.payload);
                return;
            default:
                // Every type above 16 or below 0 lands here, so a wrong type code with mismatched
                // objects fails on these casts.
                xb.a((xb) this.target, (io.appmetrica.analytics.impl.T_2) this.payload);
                return;
        }
    }

    /**
     * Fixes the type to 9, with the pack name as payload and the completion callback as target,
     * matching the casts in that branch.
     */
    public ActionRunnable(String str, Function0 function0) {
        this.type = 9;
        this.payload = str;
        this.target = function0;
    }
}
