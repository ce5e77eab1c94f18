/*
 * Serves many unrelated roles in one class, picked by the constructor used: each constructor sets
 * the tag kind and the untyped target, and each role's method casts target to the type that role
 * needs. Only toString and loadConfig read kind; the other methods assume the instance was built
 * for their role, so calling one on an instance made for another role fails at the cast. The roles
 * cover analytics and breadcrumb forwarding, location delivery and fetching, crash handling and
 * cached report sending, AppComponent assembly, consent encoding, session start and expiry, JSON
 * writing, view elevation, ad loading, app set ID error mapping, config loading and settings
 * parsing.
 */
package app.events;

import tasks.SuccessHandler;
import com.google.android.gms.tasks.Tasks;
import tasks.TaskCompletion;
import tasks.TaskContinuation;
import tasks.TaskHandle;
import tasks.TaskImpl;

import app.field.parse.ObjectField;

import widget.BorderedView;

import async.DeferredRunnable;

import app.ads.binder.SettingsHolder;

import app.ads.OverlayWrapper;

import views.TextViewHolder;

import app.dispatch.MultiPurposeHandler;

import model.Data;
import model.ShapeModelState;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.y_2;

import com.facebook.internal.D_2;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.internal.ads.K8;
import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.Sc;
import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.button.MaterialButtonToggleGroup;

import connection.ChannelCallbacks;
import connection.ChannelListener;
import connection.ChannelObserver;

import app.cache.CacheEntry;
import app.cache.ResponseParser;

import json.encoding.JsonEncoderConfig;
import json.encoding.JsonValueWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import collection.CompactMap;

import inject.AppComponent;
import inject.ApplicationFactory;
import inject.BindingFactory;
import inject.Checks;
import inject.ConfigSource;
import inject.ConfigSources;
import inject.DefaultFactory;
import inject.InstanceProvider;
import inject.ManagerFactory;
import inject.Memoizer;
import inject.ReadFailure;
import inject.RequestState;
import inject.ScopedProvider;
import inject.ShapeTransformPath;
import inject.StatusFactory;
import inject.StorageFactory;
import inject.ValueLoader;

import app.tasks.AppContextHolder;
import app.tasks.CrashController;
import app.tasks.CrashReporter;
import app.tasks.Message;
import app.tasks.ScheduledTask;
import app.tasks.TaskWaiter;
import app.tasks.UncaughtCrashTask;

import app.install.AnalyticsService;
import app.install.AppMeasurementService;
import app.install.Callback;
import app.install.ConfigHolder;
import app.install.ConsentSource;
import app.install.ConsentType;
import app.install.EventListener;
import app.install.LogWriter;
import app.install.ServiceContext;
import app.install.SessionPrefs;
import app.install.TriggerService;

import app.div.render.SettingsParserV3;

import api.ApiError;
import api.ServiceApi;

import geo.LocationApi;
import geo.LocationFeatures;
import geo.LocationResultListener;

import geoclient.LocationClient;
import geoclient.ParcelCodec;
import geoclient.ServiceLink;
import geoclient.ServiceProxy;

import util.ArraySearch;

import appsetid.AppSetIdFetcher;

import adrequest.AdRequestListener;
import adrequest.AdRequestParams;

import executor.AdExecutors;

import time.WallClock;

import shapes.ShapeSpec;

import stats.StatsCollector;

import analytics.AnalyticsEventSink;

import breadcrumb.BreadcrumbOrigin;

import remote.ClientConnection;
import remote.RemoteTask;

import values.ExpressionProperty;

import core.DefaultModule;

public final class EventHandler implements RemoteTask, TaskContinuation, ShapeModelState, ValueLoader, Data,
        ChannelListener, ChannelObserver, Callback, EventListener,
        com.google.android.material.button.a_2, AnalyticsEventSink, BreadcrumbOrigin,
        SuccessHandler {

    /**
     * Role tag set by the constructors; toString switches on 10 and 25 and loadConfig on 5, and no
     * other method reads it.
     */
    public int kind;
    /**
     * Shared state of the current role; its runtime type must match the cast made by whichever
     * method is called.
     */
    public Object target;

    /**
     * The argument is ignored: the result has kind 3 and a null target.
     */
    public EventHandler(Object def) {
        this.kind = 3;
    }

    /**
     * Kind 27 gets an empty Rect; every other kind gets an empty EnumMap keyed by ConsentType,
     * which setConsent and the kind 10 branch of toString expect.
     */
    public EventHandler(int kind) {
        this.kind = kind;
        if (kind != 27) {
            this.target = new EnumMap<>(ConsentType.class);
        } else {
            this.target = new Rect();
        }
    }

    /**
     * The second argument is ignored and target stays null.
     */
    public EventHandler(int kind, int param) {
        this.kind = kind;
    }

    public EventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public EventHandler(LocationResult result) {
        this.kind = 7;
        this.target = result;
    }

    public EventHandler(StatsCollector stats) {
        this.kind = 29;
        this.target = stats;
    }

    public EventHandler(MaterialButtonToggleGroup group) {
        this(15, group);
    }

    public EventHandler(InstanceProvider ref) {
        this.kind = 5;
        this.target = ref;
    }

    public EventHandler(ServiceContext snapshot) {
        this.kind = 11;
        y_2.k(snapshot);
        this.target = snapshot;
    }

    public EventHandler(ShapeSpec shape) {
        this.kind = 28;
        this.target = shape;
    }

    /**
     * Copies the entries into a new EnumMap, so later setConsent calls do not change the caller's
     * map; a null argument makes putAll throw NullPointerException.
     */
    public EventHandler(EnumMap<ConsentType, ConsentSource> initialConsent) {
        this.kind = 10;
        EnumMap<ConsentType, ConsentSource> consent = new EnumMap<>(ConsentType.class);
        this.target = consent;
        consent.putAll(initialConsent);
    }

    // ---- Breadcrumbs logging ----
    @Override
    public void setEventReceiver(Message receiver) {
        // Replaces any earlier receiver; logBreadcrumb reads target back as this Message.
        this.target = receiver;
        // Level 3 is Log.DEBUG, so the message is only written when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Needs target to be an AtomicReference; the new callback replaces the old one atomically.
     */
    @Override
    public void setCallback(ReadFailure callback) {
        ((AtomicReference<ReadFailure>) this.target).set(callback);
    }

    @Override
    public void logEvent(String origin, String name, Bundle parameters) {
        // Only a null or empty origin is accepted, since TextUtils.isEmpty is true for both; any
        // other origin throws.
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        AnalyticsService service = (AnalyticsService) this.target;
        ((WallClock) service.getClock()).getClass();
        // The event is sent with origin "auto" and the current wall time; the getClass call on the
        // clock throws NullPointerException if getClock returns null.
        service.dispatchEvent("auto", name, parameters, true, true, System.currentTimeMillis());
    }

    @Override
    public void logBreadcrumb(Bundle params, String eventName) {
        // With no receiver registered the breadcrumb is dropped without logging.
        Message eventLogger = (Message) this.target;
        if (eventLogger != null) {
            try {
                // Example: eventName "purchase" with one bundle entry value=3 gives "$A$:"
                // followed by {"name":"purchase","parameters":{"value":3}}.
                String serialized = "$A$:" + bundleToJson(params, eventName);
                CrashReporter crashHandler = eventLogger.reporter;
                crashHandler.getClass();
                // The breadcrumb time is relative to the reporter's startTime, in milliseconds.
                long now = System.currentTimeMillis() - crashHandler.startTime;
                // Writing happens asynchronously on the reporter's common executor, so this method
                // returns before the breadcrumb is stored.
                crashHandler.workers.common.execute(new ScheduledTask(crashHandler, now, serialized, 0));
            } catch (JSONException e2) {
                // A serialization failure only logs a warning; the event is not retried.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Each bundle value is passed to JSONObject.put as it is; put throws JSONException for a NaN
     * or infinite number, which the caller catches.
     */
    public static String bundleToJson(Bundle snapshot, String eventName) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        for (String key : snapshot.keySet()) {
            paramsJson.put(key, snapshot.get(key));
        }
        json.put("name", eventName);
        json.put("parameters", paramsJson);
        return json.toString();
    }

    @Override
    public void deliverLocation(Object client) {
        // Needs target to be a LocationResult; the same result object is handed to the listener.
        LocationResult result = (LocationResult) this.target;
        ((LocationResultListener) client).onLocationResult(result);
    }


    // ---- Location fetch ----
    @Override
    public void fetchLocation(ClientConnection ctx, Object callback) {
        // The getClass call throws NullPointerException if the target LocationApi is null.
        ServiceApi def = (LocationApi) this.target;
        LocationClient resp = (LocationClient) ctx;
        TaskCompletion result = (TaskCompletion) callback;
        def.getClass();
        zzk request = resp.connectionInfo;
        // The connection's feature list decides the request: with TAGGED_LOCATION present the call
        // uses code 80 and carries the attribution tag, otherwise code 7 with an empty request
        // parcel; a null connectionInfo counts as not having the feature.
        if (ArraySearch.contains(request == null ? null : request.c, LocationFeatures.TAGGED_LOCATION)) {
            ServiceLink facade = resp.serviceLink;
            ServiceProxy service = facade.proxy;
            service.client.checkConnected();
            R5_2 binder = service.getService();
            Parcel p = binder.k0();
            p.writeString(def.attributionTag);
            Parcel resultParcel = binder.e4(p, 80);
            Location location = (Location) ParcelCodec.readTyped(resultParcel, Location.CREATOR);
            // The reply parcel is recycled only after the Location has been read out of it.
            resultParcel.recycle();
            result.setResult(location);
            return;
        } else {
            ServiceLink facade = resp.serviceLink;
            ServiceProxy service = facade.proxy;
            service.client.checkConnected();
            R5_2 binder = service.getService();
            Parcel p = binder.e4(binder.k0(), 7);
            Location location = (Location) ParcelCodec.readTyped(p, Location.CREATOR);
            p.recycle();
            result.setResult(location);
        }

    }

    /**
     * Handles an uncaught exception on its thread and blocks until the crash report task has
     * finished or timed out.
     */
    public void handleUncaughtException(ce retryState, Thread ownerThread, Throwable exception) {
        // Locking the controller makes concurrent uncaught exceptions from different threads run
        // one after another.
        CrashController handlerManager = (CrashController) this.target;
        synchronized (handlerManager) {
            String errorMsg = "Handling uncaught exception \"" + exception + "\" from thread " + ownerThread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", errorMsg, null);
            }
            long now = System.currentTimeMillis();
            // The crash time is taken before the task is submitted, so it records when handling
            // began rather than when the worker ran.
            TaskImpl backendTask = handlerManager.worker.executor.submit(
                    new UncaughtCrashTask(handlerManager, now, exception, ownerThread, retryState));
            try {
                // Blocks the crashing thread until the report task ends; a timeout or any other
                // exception is only logged, never rethrown.
                TaskWaiter.await(backendTask);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    public final AppComponent createComponent() {
        Object application = this.target;
        // A null target throws IllegalStateException with the message "android.app.Application
        // must be set".
        if ((Application) application == null) {
            String msg = String.valueOf(Application.class.getCanonicalName()).concat(" must be set");
            throw new IllegalStateException(msg);
        }
        Application app = (Application) application;
        // The component refers to itself before any provider is built, since providers created
        // below receive it.
        AppComponent component = new AppComponent();
        component.self = component;
        if (app == null) {
            throw new NullPointerException("instance cannot be null");
        }
        // The single wrapped Application is passed to every factory below that needs the
        // application.
        OverlayWrapper applicationWrapper = new OverlayWrapper(2, app);
        component.applicationInstance = applicationWrapper;
        component.applicationScoped = Memoizer.of(new ApplicationFactory(applicationWrapper, 0));
        component.defaultScoped = Memoizer.of(DefaultFactory.INSTANCE);
        TextViewHolder selfProvider = new TextViewHolder(7, component);
        component.componentProvider = selfProvider;
        // The nested EventHandler has kind 5, so its loadConfig builds a ShapeTransformPath from
        // selfProvider.
        component.componentScoped = Memoizer.of(new EventHandler(selfProvider));
        InstanceProvider appScoped = (InstanceProvider) component.applicationScoped;
        component.statusProvider = new StatusFactory(applicationWrapper, appScoped);
        InstanceProvider moduleScoped = Memoizer.of(new DefaultModule());
        component.moduleScoped = moduleScoped;
        StorageFactory storage = new StorageFactory(applicationWrapper, appScoped);
        component.storageProvider = storage;
        BindingFactory binding = new BindingFactory(moduleScoped, storage, appScoped);
        component.bindingProvider = binding;
        InstanceProvider defaults = (InstanceProvider) component.defaultScoped;
        InstanceProvider componentScoped = (InstanceProvider) component.componentScoped;
        InstanceProvider status = (InstanceProvider) component.statusProvider;
        // This must come after the providers it takes; building it earlier would hand it unset
        // fields.
        ManagerFactory manager = (ManagerFactory) (component.managerProvider = new ManagerFactory(
                applicationWrapper, defaults, appScoped, componentScoped, status, binding, moduleScoped));
        component.serviceScoped = Memoizer.of(new Pb(appScoped, manager, componentScoped, 26));
        return component;
    }

    // ---- Consent flow helpers ----
    /**
     * Returns a String value for a current consent settings instance.
     */
    @Override
    public String toString() {
        // Kind 10 renders consent, kind 25 the URL in target, and any other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 10: {
                // Output is "1" followed by one code per ConsentType in enum order, with missing
                // entries counted as UNSET; for three types with only the first set this is "1"
                // plus that code plus two UNSET codes.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource status = ((EnumMap<ConsentType, ConsentSource>) this.target).get(type);
                    if (status == null) {
                        status = ConsentSource.UNSET;
                    }
                    sb.append(ConsentSource.toCode(status));
                }
                return sb.toString();
            }
            case 25:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any other code,
     * such as 5, stores UNSET.
     */
    public void setConsentFromCode(ConsentType type, int code) {
        ConsentSource status = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    status = ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        status = ConsentSource.INITIALIZATION;
                    }
                } else {
                    status = ConsentSource.API;
                }
            } else {
                status = ConsentSource.API;
            }
        } else {
            status = ConsentSource.TCF;
        }
        setConsent(type, status);
    }

    /**
     * Needs target to be the consent EnumMap; a repeated type overwrites its earlier status.
     */
    public void setConsent(ConsentType type, ConsentSource status) {
        ((EnumMap<ConsentType, ConsentSource>) this.target).put(type, status);
    }

    // ---- Session helpers ----
    public void startSession(long now) {
        ((TriggerService) this.target).assertOnWorker();
        // When the owner is disabled the method returns before touching prefs or logging any
        // event.
        if (!((ConfigHolder) ((TriggerService) this.target).owner).isEnabled()) {
            return;
        }
        ((TriggerService) this.target).getPrefs().lastActivity.set(now);
        ((WallClock) ((TriggerService) this.target).getClock()).getClass();
        // Elapsed realtime is used only for the debug log line, not for the session id.
        long uptimeMillis = SystemClock.elapsedRealtime();
        LogWriter logger = ((TriggerService) this.target).getLog();
        Long uptime = uptimeMillis;
        logger.debug.logValue(uptime, "Session started, time");
        // The session id is now in whole seconds, truncated; now = 5250 gives id 5.
        long sessionId = now / 1000L;
        Long sessionTime = sessionId;
        ((TriggerService) this.target).getEventLogger().setUserProperty("auto", "_sid", sessionTime, now);
        ((TriggerService) this.target).getPrefs().sessionId.set(sessionId);
        ((TriggerService) this.target).getPrefs().startPending.set(false);
        // startPending is cleared before the "_s" event is logged, so a later onSessionTick does
        // not start the same session again.
        Bundle params = new Bundle();
        params.putLong("_sid", sessionId);
        ((TriggerService) this.target).getEventLogger().logEvent(now, params, "auto", "_s");
        String referrerJson = ((TriggerService) this.target).getPrefs().referrer.get();
        // A null or empty stored referrer means no "_ssr" event is logged.
        if (TextUtils.isEmpty(referrerJson)) {
            return;
        }
        Bundle refParams = new Bundle();
        refParams.putString("_ffr", referrerJson);
        ((TriggerService) this.target).getEventLogger().logEvent(now, refParams, "auto", "_ssr");
    }

    public void onSessionTick(long now, boolean force) {
        ((TriggerService) this.target).assertOnWorker();
        ((TriggerService) this.target).checkInitialized();
        // Expiry is tested before lastActivity is overwritten on the following step; an expired
        // session marks a start as pending and resets the tracker.
        if (((TriggerService) this.target).getPrefs().isSessionExpired(now)) {
            ((TriggerService) this.target).getPrefs().startPending.set(true);
            ((TriggerService) this.target).getSessionTracker().resetSession();
        }
        ((TriggerService) this.target).getPrefs().lastActivity.set(now);
        // A pending start left by an earlier call also triggers startSession here, not just one
        // set on this tick.
        if (((TriggerService) this.target).getPrefs().startPending.get()) {
            startSession(now);
        }
    }

    public void checkForegroundSession() {
        ((TriggerService) this.target).assertOnWorker();
        SessionPrefs states = ((TriggerService) this.target).getPrefs();
        ((WallClock) ((TriggerService) this.target).getClock()).getClass();
        // A session that has not expired leaves all state unchanged.
        if (!states.isSessionExpired(System.currentTimeMillis())) {
            return;
        }
        ((TriggerService) this.target).getPrefs().startPending.set(true);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; in any other state the start stays
        // pending for the next onSessionTick.
        if (info.importance != 100) {
            return;
        }
        LogWriter logger = ((TriggerService) this.target).getLog();
        logger.debug.log("Detected application was in foreground");
        ((WallClock) ((TriggerService) this.target).getClock()).getClass();
        startSession(System.currentTimeMillis());
    }

    // ---- Sending cached crash reports once settings are loaded ----
    @Override
    public TaskImpl onSettingsLoaded(Object settings) {
        TaskImpl result;
        // Both branches return Tasks.forResult(null), so the caller gets the same result whether or not
        // reports were sent.
        if (((CacheEntry) settings) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            result = Tasks.forResult(null);
        } else {
            MultiPurposeHandler wrapper = (MultiPurposeHandler) this.target;
            CrashController manager = (CrashController) wrapper.secondary;
            // Pending reports are logged, then sent on the worker executor, then actionSignal is
            // completed, in that order; target is cast afresh before each step.
            CrashController.logPending(manager);
            wrapper = (MultiPurposeHandler) this.target;
            manager = (CrashController) wrapper.secondary;
            manager.reportSender.sendReports(null, manager.worker.executor);
            wrapper = (MultiPurposeHandler) this.target;
            manager = (CrashController) wrapper.secondary;
            manager.actionSignal.complete(null);
            result = Tasks.forResult(null);
        }
        return result;
    }

    // ---- Serialize object to JSON string ----
    public String toJsonString(Object data) {
        // An IOException is swallowed, so a failed write returns whatever text was written before
        // the failure.
        StringWriter writer = new StringWriter();
        try {
            writeJson(writer, data);
        } catch (IOException ignored) {
        }
        return writer.toString();
    }

    public void writeJson(Writer out, Object data) throws IOException {
        // A fresh writer is built on each call from the config's encoder maps, fallback encoder
        // and ignoreNulls flag.
        JsonValueWriter jsonWriter = new JsonValueWriter(out, ((JsonEncoderConfig) this.target).encoders,
                ((JsonEncoderConfig) this.target).valueEncoders, ((JsonEncoderConfig) this.target).fallbackEncoder,
                ((JsonEncoderConfig) this.target).ignoreNulls);
        jsonWriter.write(data);
        // finish runs before the stream is flushed, so output written by finish is flushed too.
        jsonWriter.finish();
        jsonWriter.stream.flush();
    }

    public static void applyElevation(View view, ExpressionProperty style, ObjectField jsonView) {
        // A BorderedView applies the style itself and gets no elevation from this method.
        if (view instanceof BorderedView) {
            ((BorderedView) view).applyBorder(view, style, jsonView);
            return;
        }
        // Elevation comes from dimension resource 2131165409 only when jsonView is non-null,
        // D_2.y0 on it is false, hasShadow evaluates to true and no explicit shadow is set;
        // otherwise it is 0.
        float elevation = jsonView != null && !D_2.y0(jsonView)
                && ((Boolean) jsonView.hasShadow.evaluate(style)).booleanValue() && jsonView.shadow == null
                ? view.getResources().getDimension(2131165409)
                : 0.0f;
        view.setElevation(elevation);
    }

    public static void loadAd(Context context, AdRequestParams params, AdRequestListener listener, AdLoadHandler handler) {
        // k8.a runs first on every call, before either flag is read.
        k8.a(context);
        // Only when both flags are true is the load handed to the background executor; otherwise
        // Sc is built and r is called on the calling thread.
        if (((Boolean) K8.j.n())
                && ((Boolean) SettingsHolder.instance.flags.get(k8.Aa))) {
            AdExecutors.background.execute(new DeferredRunnable(context, params, listener, null, handler, 2, 0));
        } else {
            // A null listener passes a null delegate rather than failing.
            new Sc(context, params, listener == null ? null : listener.delegate, null, 0).r(handler);
        }
    }

    @Override
    public void flush() {
        ((ChannelCallbacks) this.target).flush();
    }

    @Override
    public void recordError(String id, int type, Throwable throwable, byte[] data, Map params) {
        ((AppMeasurementService) this.target).handleResponse(id, type, throwable, data, params);
    }

    @Override
    public void setLevel(int level) {
        ((ChannelCallbacks) this.target).setLevel(level);
    }

    @Override
    public void clearPending() {
        // The flag is cleared under the shared lock, so code reading pending under the same lock
        // sees the change.
        RequestState consentPrefs = (RequestState) this.target;
        synchronized (consentPrefs.lock) {
            consentPrefs.pending = false;
        }
    }

    @Override
    public Object mapAppSetIdResult(TaskHandle rawResult) {
        AppSetIdFetcher fetcher = (AppSetIdFetcher) this.target;
        // Successful and canceled results are returned unchanged; only other failures are
        // examined.
        if (!rawResult.isSuccessful() && !((TaskImpl) rawResult).canceled) {
            Exception result = rawResult.getException();
            if (result instanceof ApiError) {
                int errorCode = ((ApiError) result).status.code;
                // Codes 43001, 43002, 43003 and 17 switch to the fallback fetcher, 43000 and 15
                // become descriptive failures, and any other code or exception type returns the
                // raw failed result.
                if (errorCode == 43001 || errorCode == 43002 || errorCode == 43003 || errorCode == 17) {
                    return fetcher.fallback.fetch();
                }
                if (errorCode == 43000) {
                    return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                if (errorCode == 15) {
                    return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        return rawResult;
    }

    @Override
    public Object loadConfig() {
        // Kind 5 builds a ShapeTransformPath with the default policy; every other kind treats
        // target as an f2_2 content loader.
        switch (this.kind) {
            case 5: {
                ConfigSource policy = ConfigSources.DEFAULT;
                Checks.checkNotNull(policy);
                ShapeTransformPath path = new ShapeTransformPath((ScopedProvider) this.target, policy);
                return path;
            }
            default: {
                f2_2 loader = (f2_2) this.target;
                Map<String, String> emptyMap = Collections.emptyMap();
                ContentResolver resolver = loader.b;
                Uri key = loader.c;
                // An unstable client is acquired; if none is available the empty map is returned
                // and nothing needs releasing.
                ContentProviderClient client = resolver.acquireUnstableContentProviderClient(key);
                if (client == null) {
                    Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
                    return emptyMap;
                }

                try {
                    Cursor cursor = client.query(key, f2_2.j, null, null, null);
                    try {
                        if (cursor == null) {
                            Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                            emptyMap = Collections.emptyMap();
                        } else {
                            int size = cursor.getCount();
                            if (size == 0) {
                                emptyMap = Collections.emptyMap();
                            } else {
                                // Up to 256 rows use CompactMap; larger results use a HashMap
                                // sized to the row count with load factor 1.0, so filling it never
                                // resizes. Column 0 is the key and column 1 the value, and a
                                // repeated key keeps the last row's value.
                                Map<String, String> map = (size <= 256) ? new CompactMap(size) : new HashMap<String, String>(size, 1.0f);
                                while (cursor.moveToNext()) {
                                    map.put(cursor.getString(0), cursor.getString(1));
                                }

                                // If the loop stopped before passing the last row, the read is
                                // treated as incomplete and discarded; for example, 4 of 10 rows
                                // read returns the empty map.
                                if (!cursor.isAfterLast()) {
                                    Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                                    emptyMap = Collections.emptyMap();
                                } else {
                                    emptyMap = map;
                                }
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException yields the empty map; other exceptions propagate after the
                    // client is released.
                    Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
                    emptyMap = Collections.emptyMap();
                } finally {
                    // Releasing in finally frees the client on every path once it was acquired.
                    client.release();
                }

                return emptyMap;
            }
        }
    }

    // ---- Settings payload parser ----
    public final CacheEntry parseSettings(JSONObject payload) throws JSONException {
        // getInt throws JSONException when "settings_version" is missing or not numeric.
        int schemaVersion = payload.getInt("settings_version");
        ResponseParser parser;
        // Only version 3 uses SettingsParserV3; any other version logs an error and parses with
        // AppContextHolder(1).
        if (schemaVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + schemaVersion + ". Using default settings values.", null);
            parser = new app.tasks.AppContextHolder(1);
        } else {
            parser = new SettingsParserV3();
        }
        return parser.parse((AppContextHolder) this.target, payload);
    }

}
