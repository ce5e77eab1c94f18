/*
 * Runs the consent flow through static state shared by both methods. gatherConsent wraps
 * showConsent and, when its callback runs, records whether ads may be requested. showConsent takes
 * one of three paths. With consentRequired set, it shows the consent form unless the stored status
 * needs none, reporting through a ConsentLoadListener. Otherwise, when
 * AppUtils.shouldRequestConsent allows, it stores the callback and starts one background
 * consent-information request. Otherwise it reports false at once.
 */
package app.billing;



import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.cx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdMobAds;

import app.core.ConsentCallback;
import app.core.FullscreenActivity;

import callbacks.ShowFormCallback;

import consent.RequestParams;

import consent.internal.ConsentComponents;
import consent.internal.ConsentError;
import consent.internal.ConsentForm;
import consent.internal.ConsentInformation;
import consent.internal.ConsentRequester;
import consent.internal.ConsentStore;
import consent.internal.FormLoader;
import consent.internal.FormPresenter;
import consent.internal.FormProvider;
import consent.internal.LazyProvider;
import consent.internal.Threads;
import consent.internal.ViewUtils;

import debug.DebugSettings;

import support.RequestTask;

import views.TextViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConsentManager {
    /**
     * When true, showConsent takes the form path instead of the request path.
     */
    public static volatile boolean consentRequired;
    public static volatile boolean showRequested;
    public static volatile boolean consentLoaded;
    /**
     * Set when a form show starts and cleared by ConsentLoadListener on either outcome.
     */
    public static boolean consentLoading;
    public static ConsentInformation consentInformation;
    public static DebugSettings debugSettings;
    public static RequestParams consentParams;
    /**
     * The request path stores its callback here instead of calling it.
     */
    public static Function1 pendingCallback;
    /**
     * compareAndSet on this lets only one caller start the background consent request.
     */
    public static final AtomicBoolean requestInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean showInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile boolean requestFinished;
    public static volatile boolean canRequestAds;

    /**
     * Start-up consent: runs showConsent, then notes that the request finished and whether ads may
     * be requested (no consent information asked for, or consent not required or obtained), and
     * calls onDone with showConsent's result.
     */
    public static void gatherConsent(Activity activity, Function1 onDone) {
        initialized.set(true);
        // If showConsent returns early or takes the request path, this lambda is not run here, so
        // requestFinished and canRequestAds keep their old values.
        showConsent(activity, result -> {
            ConsentInformation information = consentInformation;
            int status = information != null && information.hasStoredStatus()
                    ? information.store.prefs.getInt("consent_status", 0) : 0;
            // Example: stored status 3 gives true and status 2 gives false; no stored status reads
            // as 0 and gives false.
            canRequestAds = information == null || status == 1 || status == 3;
            requestFinished = true;
            // On the form path the result is true when loading or showing failed.
            return onDone == null ? null : onDone.invoke(result);
        });
    }

    public static void showConsent(Activity activity, Function1 function1) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A show already running makes this return without calling the callback.
        if (showInProgress.get()) {
            return;
        }
        int consentStatus = 0;
        if (consentRequired) {
            consentLoading = true;
            Log.i("ConsentModule", "Start show!");
            ConsentLoadListener loadListener = new ConsentLoadListener(function1);
            ConsentInformation information = (ConsentInformation) ((LazyProvider) ConsentComponents.of(activity).consentInformation).get();
            ConsentStore store = information.store;
            // A stored misconfigured-publisher flag skips the form and reports success through
            // onResult(null) below.
            if (!store.prefs.getBoolean("is_pub_misconfigured", false)) {
                if (information.hasStoredStatus()) {
                    consentStatus = store.prefs.getInt("consent_status", 0);
                }
                // Statuses 1 and 3 need no form
                if (consentStatus != 1 && consentStatus != 3) {
                    FormProvider formProvider = (FormProvider) ((LazyProvider) ConsentComponents.of(activity).formProvider).get();
                    Threads.checkMainThread();
                    // Both handlers are given the same load listener.
                    ShowFormCallback onLoaded = new ShowFormCallback(activity, loadListener);
                    TextViewHolder onFailure = new TextViewHolder(8, loadListener);
                    Threads.checkMainThread();
                    ConsentForm form = (ConsentForm) formProvider.cachedForm.get();
                    if (form == null) {
                        // With no cached form the failure handler gets error code 3 and no load
                        // starts.
                        onFailure.accept(new ConsentError(3, "No available form can be built.").toFormError());
                        return;
                    }
                    FormLoader loader = (FormLoader) formProvider.loaderProvider.get();
                    // The loader must hold the form before build(); the built presenter then loads
                    // it with both handlers.
                    loader.form = form;
                    ((FormPresenter) ((LazyProvider) loader.build().presenter).get()).load(onLoaded, onFailure);
                    return;
                }
            }
            // Reached when the stored status is 1 or 3, or when the publisher flag is set; a null
            // error counts as success, so the callback gets false.
            loadListener.onResult(null);
        } else if (AppUtils.shouldRequestConsent(activity)) {
            // The callback is stored before the busy check, so a later call replaces the pending
            // callback even when no new request starts.
            pendingCallback = function1;
            showRequested = true;
            AtomicBoolean atomicBoolean = requestInProgress;
            if (!atomicBoolean.get() && !showInProgress.get() && atomicBoolean.compareAndSet(false, true)) {
                // The context is the current FullscreenActivity, not the activity argument, and
                // checkNotNull throws if there is none.
                Context context = FullscreenActivity.current;
                Intrinsics.checkNotNull(context);
                // consentInformation, debugSettings and consentParams are each built on the first
                // request and reused afterwards.
                if (consentInformation == null) {
                    consentInformation = (ConsentInformation) ((LazyProvider) ConsentComponents.of(context).consentInformation).get();
                }
                if (debugSettings == null) {
                    ArrayList arrayList = new ArrayList<>();
                    Context applicationContext = context.getApplicationContext();
                    for (String ite : (List<String>) AdMobAds.testDeviceIds) {
                        arrayList.add(ite);
                    }
                    // Marks a test device when the hashed device id is among
                    // AdMobAds.testDeviceIds or the other check passes.
                    boolean z = cx.P() || arrayList.contains(ViewUtils.hashedDeviceId(applicationContext));
                    DebugSettings debugSettings_ = new DebugSettings(0, 0);
                    debugSettings_.testDevice = z;
                    debugSettings_.geography = 1;
                    debugSettings = debugSettings_;
                }
                if (consentParams == null) {
                    DebugSettings settings = debugSettings;
                    if (settings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("debugSettings");
                        throw null;
                    }
                    RequestParams params_ = new RequestParams();
                    params_.underAgeOfConsent = false;
                    params_.appId = null;
                    params_.debugSettings = settings;
                    consentParams = params_;
                }
                Log.i("ConsentModule", "Start request!");
                ConsentInformation information = consentInformation;
                if (information == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                RequestParams params = consentParams;
                if (params == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("params");
                    throw null;
                }
                ConsentCallback onSuccess = new ConsentCallback(null);
                ConsentCallback onFailure = new ConsentCallback(null);
                // requested is set under the information's lock; params is assigned afterwards,
                // outside it.
                synchronized (information.lock) {
                    information.requested = true;
                }
                information.params = params;
                ConsentRequester requester = information.requester;
                // The request runs on the requester's executor, so showConsent returns before it
                // completes.
                requester.executor.execute(new RequestTask(requester, activity, params, onSuccess, onFailure, 3, 0));
            }
        } else if (function1 != null) {
            // Neither path applies, so the callback gets false at once and gatherConsent's wrapper
            // runs immediately.
            function1.invoke(Boolean.FALSE);
        }
    }
}
