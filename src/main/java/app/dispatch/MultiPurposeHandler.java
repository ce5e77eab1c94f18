/*
 * Bundles many unrelated behaviours in one class, with the final kind field and the constructor
 * used picking the role: a script statement evaluator with per-command handler groups, a
 * crash-report sender and cleaner, a backoff policy for failed trigger registrations, a bottom
 * sheet window-insets listener, a cached settings lookup, an availability-code cache and several
 * small value builders. Each method casts the shared primary and secondary slots to the types it
 * expects, so an instance only works with the methods matching how it was built. provide,
 * processCrashReports, updateRetryState and toString switch again on kind. evaluateStatement
 * recurses through Scope.evaluate, and onRegisterFailure calls updateRetryState on the same
 * instance.
 */
package app.dispatch;

import tasks.PendingTask;
import com.google.android.gms.tasks.Tasks;
import tasks.ResultListener;
import tasks.TaskResult;

import settings.AppSettings;

import strings.StringUtils;

import insets.ViewListener;
import insets.WindowInsetsCompat;
import insets.WindowInsetsHolder;

import graphics.Insets;

import observers.SettingsObserver;

import inject.ValueProvider;

import callbacks.TaskCallback;

import availability.ApiAvailability;
import availability.AvailabilityChecker;

import models.ShapeModelState;

import geometry.Segment;

import encoding.FieldInfo;

import annotations.FieldTag;
import annotations.FieldTagValue;

import script.Scope;

import textutil.TextJoin;

import events.EventReceiver;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.k_2;
import androidx.recyclerview.widget.g0_2;

import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y1_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.i_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.play_billing.f1_2;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.h_2;
import com.google.android.play.core.appupdate.m_2;
import com.google.android.play.core.appupdate.n_2;

import components.ComponentFactory;
import components.ComponentHandle;
import components.ComponentRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import sheets.ViewHolderCache;

import sources.ConfigSource;

import crashreport.CrashController;
import crashreport.CrashTaskHolder;
import app.tasks.DataCollectionGate;

import crash.CrashFile;

import persistence.FileStore;
import persistence.ReportStore;

import app.install.AnalyticsService;
import app.install.ConfigHolder;
import app.install.ConfigKeys;
import tracking.LogArgument;
import app.install.LogWriter;
import app.install.RetryTask;
import app.install.TriggerRunnable;
import app.install.TriggerService;

// Multi-purpose handler; the behaviour of several members depends on {@code kind}.
public final class MultiPurposeHandler implements Dispatchable, ViewListener, ValueProvider, ResultListener {
    /**
     * Selects the branch in the methods that switch on it: provide handles 8 apart from all other
     * kinds, processCrashReports 22, updateRetryState 13 and toString 4. It is final, so an
     * instance never changes role after construction.
     */
    public final int kind;
    /**
     * Untyped slot whose content depends on the constructor used: a SparseIntArray for kind 5, a
     * command-name map for kind 7, a callback TreeMap for most kinds from the single-int
     * constructor, a list of key=value strings for kind 4, or whatever object a two-argument
     * constructor passed in.
     */
    public Object primary;
    /**
     * Second untyped slot, paired with primary. For kind 7 it holds the fallback handler group
     * used for command names missing from the map. putHandler replaces a null value here with a
     * fresh HashMap.
     */
    public Object secondary;

    /**
     * Builds the kind-5 availability cache read by resolveCode: primary maps a minimum version to
     * a cached code, and secondary holds the shared ApiAvailability instance, which resolveCode
     * casts to AvailabilityChecker.
     */
    public MultiPurposeHandler() {
        ApiAvailability secondaryValue = ApiAvailability.instance;
        kind = 5;
        primary = new SparseIntArray();
        this.secondary = secondaryValue;
    }

    /**
     * Stores one entry as the text key=value at the end of the primary list, keeping call order,
     * and toString for kind 4 prints them in that order. A null value is written as the text null
     * by String.valueOf. Needs primary to be a List, as the single-Object constructor sets up.
     */
    public final void addEntry(Object value, String key) {
        String entry = TextJoin.concat(key, "=", String.valueOf(value));
        ((List) primary).add(entry);
    }

    /**
     * Creates a FieldInfo named by primary. The map in secondary is copied into a new HashMap and
     * wrapped read-only, so later putHandler calls do not change a snapshot already built. When
     * putHandler was never called, the snapshot gets an empty map.
     */
    public final FieldInfo buildSnapshot() {
        return new FieldInfo((String) primary, (Map) secondary == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>((Map) secondary)));
    }

    /**
     * Returns a CrashFile only when both the name in primary and the byte array in secondary are
     * set. Otherwise it throws IllegalStateException whose detail lists each missing part. With
     * both null the builder holds " filename contents"; with only the bytes missing it holds "
     * contents".
     */
    public final CrashFile buildFile() {
        String fileName = (String) primary;
        if (fileName != null) {
            byte[] contents = (byte[]) this.secondary;
            if (contents != null) {
                return new CrashFile(fileName, contents);
            }
        }
        // Each missing property adds its own word with a leading space, so the message names every
        // absent field in a fixed order, filename before contents.
        StringBuilder builder = new StringBuilder();
        if ((String) primary == null) {
            builder.append(" filename");
        }
        if ((byte[]) this.secondary == null) {
            builder.append(" contents");
        }
        throw new IllegalStateException(TextJoin.concatBuilder("Missing required properties:", builder));
    }

    /**
     * Creates an empty marker file named by primary inside the directory of the FileStore in
     * secondary. File.createNewFile returns false without error when the file already exists, so a
     * repeat call leaves the existing marker as it is. An IOException is only logged under the
     * FirebaseCrashlytics tag and never reaches the caller.
     */
    public final void createMarkerFile() {
        try {
            FileStore store = (FileStore) this.secondary;
            String name = (String) primary;
            // getClass throws NullPointerException when secondary is null. That exception is not
            // an IOException, so the catch below does not log it and it reaches the caller before
            // any file is touched.
            store.getClass();
            new File((File) store.directory, name).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) primary, e);
        }
    }

    /**
     * Window-insets listener for a bottom sheet view. primary is the ViewHolderCache whose
     * behavior field holds the BottomSheetBehavior, and secondary holds the base padding values
     * read below. It rewrites padding and margins from the insets and returns the same insets
     * object it received.
     */
    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        ViewHolderCache cache = (ViewHolderCache) primary;
        g0_2 padding = (g0_2) this.secondary;
        // These base values are read fresh from secondary on every pass, and each enabled side is
        // set to base plus inset rather than added to the view's current padding, so repeated
        // inset passes do not pile up padding.
        int paddingStart = padding.a;
        int paddingEnd = padding.c;
        int paddingTopValue = padding.d;
        cache.getClass();
        WindowInsetsCompat compat = insets.impl;
        // systemBars supplies the top, left and right amounts used for padding and margins.
        // gestures is only used for its bottom value, which is copied into the sheet when
        // applyGestureInsets is set.
        Insets systemBars = compat.getInsets(7);
        Insets gestures = compat.getInsets(32);
        BottomSheetBehavior sheet = (BottomSheetBehavior) cache.behavior;
        sheet.w = systemBars.top;
        // rtl swaps which base value feeds which side: in right-to-left layout the left padding
        // uses paddingEnd and the right padding uses paddingStart. Example: rtl true, paddingStart
        // 8, paddingEnd 16 and systemLeft 24 give paddingLeft 16 + 24 = 40.
        boolean rtl = f1_2.m(view);
        // The view's current padding is the default for each side whose flag on the sheet is off,
        // so disabled sides keep what the view already had.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // With sheet.o set, the bottom padding becomes the system window bottom inset plus
        // paddingTopValue, and the same inset is stored in sheet.v. For example, an inset of 48
        // with paddingTopValue 0 gives a bottom padding of 48.
        if (sheet.o) {
            paddingBottom = (sheet.v = insets.getSystemWindowInsetBottom()) + paddingTopValue;
        }
        boolean paddingLeftEnabled = sheet.p;
        int systemLeft = systemBars.left;
        if (paddingLeftEnabled) {
            paddingLeft = (rtl ? paddingEnd : paddingStart) + systemLeft;
        }
        boolean paddingRightEnabled = sheet.q;
        int systemRight = systemBars.right;
        if (paddingRightEnabled) {
            paddingRight = (!rtl ? paddingEnd : paddingStart) + systemRight;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean leftMarginEnabled = sheet.s;
        // changed ends as 1 when the left or the right margin was rewritten and 0 when neither
        // was, so setLayoutParams is skipped when nothing moved. It starts at 1 and is replaced by
        // changedLeft only when the right margin is left alone.
        int changed = 1;
        int changedLeft;
        if (leftMarginEnabled && layoutParams.leftMargin != systemLeft) {
            layoutParams.leftMargin = systemLeft;
            changedLeft = 1;
        } else {
            changedLeft = 0;
        }
        if (sheet.t && layoutParams.rightMargin != systemRight) {
            layoutParams.rightMargin = systemRight;
        } else {
            changed = changedLeft;
        }
        // When the top margin also needs changing, setLayoutParams is called right away and the
        // block exits. That call also applies any left or right change made above, so the params
        // are applied at most once per pass.
        layoutBlock: {
            if (sheet.u) {
                int topMargin = layoutParams.topMargin;
                int systemTop = systemBars.top;
                if (topMargin != systemTop) {
                    layoutParams.topMargin = systemTop;
                    view.setLayoutParams(layoutParams);
                    break layoutBlock;
                }
            }
            if (changed != 0) {
                view.setLayoutParams(layoutParams);
            }
        }
        // Top padding is always kept from the view; only left, right and bottom are recalculated.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean gesturesEnabled = cache.applyGestureInsets;
        if (gesturesEnabled) {
            sheet.m = gestures.bottom;
        }
        // sheet.K runs after the padding update whenever a bottom-related value may have changed,
        // that is, when sheet.o is on or gesture insets are applied.
        if (sheet.o || gesturesEnabled) {
            sheet.K();
        }
        return insets;
    }

    /**
     * Handles a failed trigger registration. The casts expect the failed trigger (a zzno) in
     * primary and the AnalyticsService in secondary. The registering flag is cleared first. When
     * TRIGGER_ERROR_RETRY is off, the next trigger is registered and the failure logged, with no
     * retry.
     */
    public final void onRegisterFailure(Throwable e) {
        ((AnalyticsService) this.secondary).checkOnWorkerThread();
        AnalyticsService service = (AnalyticsService) this.secondary;
        service.registering = false;
        if (!service.config().isEnabled(null, ConfigKeys.TRIGGER_ERROR_RETRY)) {
            ((AnalyticsService) this.secondary).registerNextTrigger();
            ((AnalyticsService) this.secondary).log().error.logWith(e, "registerTriggerAsync failed with throwable");
            return;
        }
        // mode sorts the error into one of three outcomes: 1 for retriable, 2 for retry with
        // backoff, 3 for drop. Without BACKGROUND_TRIGGER_RETRY every error gets mode 2, and so
        // does any error with a null message.
        int mode;
        if (((AnalyticsService) this.secondary).config().isEnabled(null, ConfigKeys.BACKGROUND_TRIGGER_RETRY)) {
            AnalyticsService service1 = (AnalyticsService) this.secondary;
            String message = e.getMessage();
            // backgroundBlocked is reset for every classified failure and set again only when a
            // mode-1 message contains Background. updateRetryState checks a flag of this name
            // before retrying in the foreground.
            service1.backgroundBlocked = false;
            if (message != null) {
                // Mode 1 covers an IllegalStateException, a message containing garbage collected,
                // or a class whose simple name is ServiceUnavailableException. A SecurityException
                // becomes mode 3 unless its message ends with READ_DEVICE_CONFIG, in which case it
                // falls to mode 2 with the rest.
                if (e instanceof IllegalStateException || message.contains("garbage collected") || e.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (message.contains("Background")) {
                        service1.backgroundBlocked = true;
                    }
                    mode = 1;
                } else if (e instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    mode = 3;
                } else {
                    mode = 2;
                }
            } else {
                mode = 2;
            }
        } else {
            mode = 2;
        }
        // action is mode minus one: 0 runs the retriable block at the end of the method, 1 runs
        // the backoff block and 2 runs the drop block.
        int action = mode - 1;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    LogWriter logger = ((AnalyticsService) this.secondary).log();
                    LogArgument appId = LogWriter.arg(((AnalyticsService) this.secondary).identity().getAppId());
                    // For a dropped trigger, updateRetryState runs on this same instance after the
                    // error is logged. For kind 13 it writes the trigger into the stored trigger
                    // SparseArray. The delay is then reset to 1 and the next trigger is
                    // registered.
                    logger.error.logWithTwo(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", e);
                    updateRetryState();
                    AnalyticsService service2 = (AnalyticsService) this.secondary;
                    service2.retryDelay = 1;
                    service2.registerNextTrigger();
                }
                return;
            }
            ((AnalyticsService) this.secondary).pendingTriggers().add((zzno) primary);
            // In the backoff branch the failed trigger has already been queued again, so it stays
            // pending even when the delay limit below stops a retry from being scheduled.
            AnalyticsService service3 = (AnalyticsService) this.secondary;
            // The delay doubles after each scheduled retry, so starting from 1 it schedules after
            // 1, 2, 4, 8, 16 and 32. The next failure sees 64, which is above 32, so the delay
            // resets to 1 and the failure is only logged, with nothing scheduled.
            if (service3.retryDelay > 32) {
                service3.retryDelay = 1;
                LogWriter logger = service3.log();
                LogArgument appId = LogWriter.arg(((AnalyticsService) this.secondary).identity().getAppId());
                LogArgument throwable = LogWriter.arg(e.toString());
                logger.warn.logWithTwo(appId, "registerTriggerAsync failed. May try later. App ID, throwable", throwable);
                return;
            }
            LogWriter logger = service3.log();
            LogArgument appId = LogWriter.arg(((AnalyticsService) this.secondary).identity().getAppId());
            LogArgument delay = LogWriter.arg(String.valueOf(((AnalyticsService) this.secondary).retryDelay));
            LogArgument throwable = LogWriter.arg(e.toString());
            logger.warn.logWithThree("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, throwable);
            AnalyticsService service4 = (AnalyticsService) this.secondary;
            int seconds = service4.retryDelay;
            // The RetryTask is created on first use and reused afterwards. The delay is multiplied
            // by 1000 before schedule, so a delay of 4 passes 4000, and the doubling happens only
            // after scheduling.
            if (service4.retryTask == null) {
                service4.retryTask = new RetryTask(service4, (ConfigHolder) service4.host, 0);
            }
            service4.retryTask.schedule(seconds * 1000);
            ((AnalyticsService) this.secondary).retryDelay <<= 1;
            return;
        }
        // For retriable errors the trigger is queued again with the delay reset to 1, and nothing
        // is scheduled in this method.
        LogWriter logger = ((AnalyticsService) this.secondary).log();
        LogArgument appId = LogWriter.arg(((AnalyticsService) this.secondary).identity().getAppId());
        LogArgument throwable = LogWriter.arg(e.toString());
        logger.warn.logWithTwo(appId, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", throwable);
        AnalyticsService service5 = (AnalyticsService) this.secondary;
        service5.retryDelay = 1;
        service5.pendingTriggers().add((zzno) primary);
    }

    /**
     * Routes an analytics broadcast to one of two receivers. bundle must not be null, since
     * getString is called on it. A bundle without a name string is ignored after logging. A
     * missing params bundle is replaced by an empty one, which then goes to secondary because it
     * has no _o entry.
     */
    public final void onAnalyticsEvent(int eventId, Bundle bundle) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + eventId + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            EventReceiver listener;
            // Only params whose _o value equals clx go to primary; any other or absent value goes
            // to secondary. A null receiver in the chosen slot drops the event without error.
            if ("clx".equals(params.getString("_o"))) {
                listener = (EventReceiver) primary;
            } else {
                listener = (EventReceiver) secondary;
            }
            if (listener != null) {
                listener.onEvent(params, name);
            }
        }
    }

    /**
     * Registers handler under the FieldTag class key in the secondary map, creating the map on
     * first use. A second call replaces the earlier handler because the key is always the same.
     */
    public final void putHandler(FieldTagValue handler) {
        if ((Map) secondary == null) {
            secondary = new HashMap<>();
        }
        ((Map) secondary).put(FieldTag.class, handler);
    }

    /**
     * Supplies a value chosen by kind. Kind 8 looks up the string for the key in secondary through
     * the shared cache held in Z1_2.a, guarded by that object's monitor. Any other kind builds an
     * m_2 from a Context and the value returned by the provider in secondary.
     */
    @Override
    public final Object provide() {
        switch (this.kind) {
            case 8: {
                j2_2 holder = (j2_2) primary;
                String key = (String) this.secondary;
                ContentResolver contentResolver = ((Context) holder.c).getContentResolver();
                c2_2 gservices = (c2_2) Z1_2.a;
                // A null ContentResolver throws before the lock is taken and before the cache is
                // touched.
                if (contentResolver == null) {
                    gservices.getClass();
                    throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
                }
                Object generation;
                String result;
                synchronized (gservices) {
                    // On first use this creates map b with capacity 16 and load factor 1.0, clears
                    // flag a, starts a new generation object g and registers a SettingsObserver
                    // for Y1_2.a and its descendants. Later calls clear every map and the
                    // bulk-load flag h only if flag a was set since the previous call; getAndSet
                    // reads and resets it in one step.
                    if (gservices.b == null) {
                        gservices.a.set(false);
                        gservices.b = new HashMap<>(16, 1.0F);
                        gservices.g = new Object();
                        contentResolver.registerContentObserver(Y1_2.a, true, new SettingsObserver(gservices, 1));
                    } else if (gservices.a.getAndSet(false)) {
                        gservices.b.clear();
                        gservices.c.clear();
                        gservices.d.clear();
                        gservices.e.clear();
                        gservices.f.clear();
                        gservices.g = new Object();
                        gservices.h = false;
                    }
                    // generation records the token for the current cache state. A value fetched
                    // later outside the lock is stored only if g is still this object, so a value
                    // fetched before a reset is never written into the reset cache.
                    generation = gservices.g;
                    // A key already present returns its stored value, including a stored null, so
                    // misses are cached as well as hits.
                    boolean containsKey = gservices.b.containsKey(key);
                    result = null;
                    if (containsKey) {
                        String cached = (String) gservices.b.get(key);
                        if (cached != null) {
                            result = cached;
                        }
                        return result;
                    }
                    // Keys starting with any prefix in i are served from one bulk load. The first
                    // such lookup loads all prefixed entries and sets h. After that, a prefixed
                    // key not in b returns null without another query.
                    String[] prefixes = gservices.i;
                    for (String prefix : prefixes) {
                        if (key.startsWith(prefix)) {
                            if (!gservices.h) {
                                String[] loadPrefixes = gservices.i;
                                loadBlock: {
                                    HashMap map;
                                    try {
                                        X_2 loader = gservices.j;
                                        X_2 freshLoader = new X_2();
                                        loader.getClass();
                                        map = X_2.h(contentResolver, loadPrefixes, freshLoader);
                                    } catch (e2_2 e) {
                                        // If the bulk load throws e2_2, h stays false, so the next
                                        // prefixed lookup tries the load again; b is still checked
                                        // for the key below.
                                        break loadBlock;
                                    }
                                    // Loaded keys already present in maps c, d, e or f are removed
                                    // before merging, so b only gains keys absent from all four.
                                    if (!map.isEmpty()) {
                                        Set set = map.keySet();
                                        set.removeAll(gservices.c.keySet());
                                        set.removeAll(gservices.d.keySet());
                                        set.removeAll(gservices.e.keySet());
                                        set.removeAll(gservices.f.keySet());
                                    }
                                    if (!map.isEmpty()) {
                                        // An empty b is replaced by the loaded map itself rather
                                        // than filled from it. Otherwise the entries are added
                                        // with putAll, overwriting values already in b.
                                        if (gservices.b.isEmpty()) {
                                            gservices.b = map;
                                        } else {
                                            gservices.b.putAll(map);
                                        }
                                    }
                                    gservices.h = true;
                                }
                                if (gservices.b.containsKey(key)) {
                                    String loaded = (String) gservices.b.get(key);
                                    if (loaded != null) {
                                        result = loaded;
                                    }
                                    return result;
                                }
                            }
                            return result;
                        }
                    }
                }
                // Keys outside every prefix are fetched one at a time after the lock is released.
                // A failure returns null and caches nothing.
                String value;
                try {
                    gservices.j.getClass();
                    value = X_2.g(contentResolver, key);
                } catch (e2_2 e) {
                    return result;
                }
                if (value != null && value.equals(null)) {
                    value = null;
                }
                // The fetched value, null or not, is cached under the lock only when the
                // generation captured earlier still matches.
                synchronized (gservices) {
                    if (generation == gservices.g) {
                        gservices.b.put(key, value);
                    }
                }
                try {
                    if (value != null) {
                        result = value;
                    }
                    return result;
                } catch (Throwable failure) {
                    Throwable pending = failure;
                    while (true) {
                        try {
                            gservices.getClass();
                            throw new IllegalMonitorStateException();
                        } catch (Throwable next) {
                            pending = next;
                        }
                    }
                }
            }
            // For other kinds, primary is read as an h_2 to reach a Context, and the result of the
            // provider in secondary becomes the second constructor argument. A null Context throws
            // NullPointerException with the @Provides message.
            default: {
                Context context = ((h_2) (ValueProvider) primary).b.b;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                Object factory = ((ValueProvider) this.secondary).provide();
                return new m_2(context, (n_2) factory);
            }
        }
    }

    public final void throwUnsupported() {
        ((ComponentRunner) ((k_2) secondary).d).getClass();
        throw null;
    }

    /**
     * Crash-report step of a task chain; the type of value depends on kind. Kind 22 expects
     * AppSettings. Any other kind expects a Boolean and throws NullPointerException when unboxing
     * a null.
     */
    @Override
    public final TaskResult processCrashReports(Object value) {
        int kind = this.kind;
        String noSession = null;
        switch (kind) {
            case 22: {
                TaskResult result;
                // Null settings skip sending and return Tasks.forResult(null).
                if ((AppSettings) value == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    result = Tasks.forResult(null);
                } else {
                    // Both tasks are started here and combined by Tasks.whenAll, the pending controller
                    // work first.
                    PendingTask[] tasks = new PendingTask[2];
                    // The submit call gets the session id from primary only when the holder's
                    // useSessionId is set; otherwise it receives null. It is handed the
                    // controller's common executor source.
                    tasks[0] = CrashController.runPending(((CrashTaskHolder) this.secondary).controller);
                    CrashTaskHolder holder = (CrashTaskHolder) this.secondary;
                    CrashController controller = holder.controller;
                    FileStore store = controller.store;
                    ConfigSource source = controller.executors.common;
                    tasks[1] = store.submitReports(holder.useSessionId ? (String) primary : noSession, source);
                    result = Tasks.whenAll((List) Arrays.asList(tasks));
                }
                return result;
            }
            default: {
                Boolean enabled = (Boolean) value;
                TaskResult result;
                // When false is passed, cached data is deleted: every marker file matching
                // reportFilter in the marker directory, then all files in the three report
                // directories. reportsHandled is completed only after these deletions, and an
                // already finished task is returned.
                if (!enabled) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController handler = (CrashController) this.secondary;
                    com.facebook.internal.C_2 filter = CrashController.reportFilter;
                    for (File file : (List<File>) FileStore.toFileList(((File) handler.markers.directory).listFiles(filter))) {
                        file.delete();
                    }
                    FileStore store = ((ReportStore) ((CrashController) this.secondary).store.reportStore).fileStore;
                    ReportStore.deleteFiles(FileStore.toFileList(((File) store.firstReportDir).listFiles()));
                    ReportStore.deleteFiles(FileStore.toFileList(((File) store.secondReportDir).listFiles()));
                    ReportStore.deleteFiles(FileStore.toFileList(((File) store.thirdReportDir).listFiles()));
                    ((CrashController) this.secondary).reportsHandled.complete(null);
                    result = Tasks.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean booleanValue = enabled;
                    DataCollectionGate gate = ((CrashController) this.secondary).dataCollection;
                    if (!booleanValue) {
                        gate.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    // When true is passed, the gate's token source is completed first. A
                    // TaskCallback built with 21 and this handler is then chained onto the pending
                    // task in primary and run on the common executor. The returned task is that
                    // continuation.
                    gate.tokenSource.complete(null);
                    result = ((PendingTask) primary).continueWithTask(((CrashController) this.secondary).executors.common, new TaskCallback(21, this));
                }
                return result;
            }
        }
    }

    /**
     * Returns an availability code for the shape's minimum version and caches every answer in the
     * primary SparseIntArray. A cached code is returned directly. Otherwise a cached 0 for any
     * higher version is reused as 0; failing that, the AvailabilityChecker in secondary is asked.
     * The new code is cached before it is returned.
     */
    public final int resolveCode(Context context, ShapeModelState shape) {
        androidx.recyclerview.widget.y_2.k(context);
        androidx.recyclerview.widget.y_2.k(shape);
        int key = shape.getMinVersion();
        int code = ((SparseIntArray) primary).get(key, -1);
        // -1 is the default get returns for a missing key, so a code of -1 stored earlier is also
        // treated as a miss and recomputed.
        if (code == -1) {
            code = 0;
            int index = 0;
            while (true) {
                if (index >= ((SparseIntArray) primary).size()) {
                    code = -1;
                    break;
                }
                int keyAt = ((SparseIntArray) primary).keyAt(index);
                // Example: with 20→0 cached and a request for 17, key 20 is higher and holds 0, so
                // the loop breaks with code still 0 and 17→0 is stored without calling the
                // checker. A higher key holding a nonzero code does not count.
                if (keyAt > key && ((SparseIntArray) primary).get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            if (code == -1) {
                code = ((AvailabilityChecker) secondary).checkAvailability(context, key);
            }
            ((SparseIntArray) primary).put(key, code);
            return code;
        }
        return code;
    }

    // Evaluates one statement node with the handler group registered for its command name.
    public final com.google.android.gms.internal.measurement.n_2 evaluateStatement(Scope scope, com.google.android.gms.internal.measurement.n_2 node) {
        // index serves as the loop counter in several arms (SWITCH, CONST, CREATE_ARRAY,
        // CREATE_OBJECT and EXPRESSION_LIST). Only one arm runs per call, so each starts from 0.
        int index = 0;
        b2_2.u(scope);
        // Only q_2 nodes are handled as statements; any other node is returned unchanged at the
        // end.
        if (node instanceof com.google.android.gms.internal.measurement.q_2) {
            com.google.android.gms.internal.measurement.q_2 statement = (com.google.android.gms.internal.measurement.q_2) node;
            ArrayList arguments = statement.c;
            Map handlers = (Map) primary;
            String name = statement.b;
            // The statement's name picks a group from the primary map. Names that are not
            // registered fall back to the group in secondary, which the kind-7 constructor sets to
            // s_2(6). The chosen group's field b then selects an arm below.
            com.google.android.gms.internal.measurement.s_2 handler = (com.google.android.gms.internal.measurement.s_2) (handlers.containsKey(name) ? (com.google.android.gms.internal.measurement.u_2) ((Map) primary).get(name) : (com.google.android.gms.internal.measurement.s_2) this.secondary);
            int kindCode = handler.b;
            com.google.android.gms.internal.measurement.n_2 fallback = null;
            com.google.android.gms.internal.measurement.n_2 resultNode;
            switch (kindCode) {
                case 0: {
                    // In the bitwise arm, operands are evaluated and converted to int by b2_2.A,
                    // then combined with 32-bit int operators. The result is a g_2 holding that
                    // int widened to double.
                    switch (b2_2.p(name)) {
                        case BITWISE_AND: {
                            b2_2.v(F_2.BITWISE_AND, 2, arguments);
                            int left = b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e());
                            Double d = (double) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) & left);
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_LEFT_SHIFT: {
                            b2_2.v(F_2.BITWISE_LEFT_SHIFT, 2, arguments);
                            // The shift count keeps only its low five bits, as Java int shifts do:
                            // a count of 33 shifts by 1, so 1 shifted left by 33 gives 2.
                            Double d = (double) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e()) << (int) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) & 0x1fL));
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_NOT: {
                            b2_2.v(F_2.BITWISE_NOT, 1, arguments);
                            Double d = (double) ~b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e());
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_OR: {
                            b2_2.v(F_2.BITWISE_OR, 2, arguments);
                            int left = b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e());
                            Double d = (double) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) | left);
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_RIGHT_SHIFT: {
                            b2_2.v(F_2.BITWISE_RIGHT_SHIFT, 2, arguments);
                            Double d = (double) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e()) >> (int) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) & 0x1fL));
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_UNSIGNED_RIGHT_SHIFT: {
                            b2_2.v(F_2.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, arguments);
                            // The left operand is masked to its unsigned 32-bit value in a long
                            // before >>>, so a negative input gives a non-negative result: -1
                            // shifted by 28 gives 15, where a signed shift would give -1.
                            Double d = (double) ((b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e()) & 0xffffffffL) >>> (int) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) & 0x1fL));
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case BITWISE_XOR: {
                            b2_2.v(F_2.BITWISE_XOR, 2, arguments);
                            int left = b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e());
                            Double d = (double) (b2_2.A(scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e()) ^ left);
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
                case 1: {
                    // In the comparison arm both operands are evaluated once, left before right,
                    // and the outcome maps to R1 for true and S1 for false.
                    b2_2.t(2, b2_2.p(name).name(), arguments);
                    com.google.android.gms.internal.measurement.n_2 left = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                    com.google.android.gms.internal.measurement.n_2 right = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                    boolean negated;
                    boolean outcome;
                    switch (b2_2.p(name)) {
                        case EQUALS:
                            outcome = com.google.android.gms.internal.measurement.s_2.d(left, right);
                            break;
                        // Greater-than tests reuse the less-than helpers with the operands
                        // swapped: a > b is computed as b < a, and a >= b as b <= a.
                        case GREATER_THAN:
                            outcome = com.google.android.gms.internal.measurement.s_2.f(right, left);
                            break;
                        case GREATER_THAN_EQUALS:
                            outcome = com.google.android.gms.internal.measurement.s_2.g(right, left);
                            break;
                        case IDENTITY_EQUALS:
                            outcome = b2_2.y(left, right);
                            break;
                        // The not-equal cases negate the same test their equal counterparts use,
                        // so each pair always gives opposite answers.
                        case IDENTITY_NOT_EQUALS:
                            negated = b2_2.y(left, right);
                            outcome = !negated;
                            break;
                        case LESS_THAN:
                            outcome = com.google.android.gms.internal.measurement.s_2.f(left, right);
                            break;
                        case LESS_THAN_EQUALS:
                            outcome = com.google.android.gms.internal.measurement.s_2.g(left, right);
                            break;
                        case NOT_EQUALS:
                            negated = com.google.android.gms.internal.measurement.s_2.d(left, right);
                            outcome = !negated;
                            break;
                        default:
                            handler.a(name);
                            throw null;
                    }
                    if (outcome) {
                        return com.google.android.gms.internal.measurement.n_2.R1;
                    }
                    return com.google.android.gms.internal.measurement.n_2.S1;
                }
                case 2: {
                    switch (b2_2.p(name)) {
                        // APPLY evaluates target, function name and argument list in that order.
                        // The list must be an e_2 and the name non-empty; then the call goes to
                        // target.q with the list's items taken from A.
                        case APPLY: {
                            b2_2.v(F_2.APPLY, 3, arguments);
                            com.google.android.gms.internal.measurement.n_2 target = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            String functionName = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).c();
                            com.google.android.gms.internal.measurement.n_2 argList = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            if (!(argList instanceof com.google.android.gms.internal.measurement.e_2)) {
                                String message = a4_2.h("Function arguments for Apply are not a list found ", argList.getClass().getCanonicalName());
                                throw new IllegalArgumentException(message);
                            }
                            if (functionName.isEmpty()) {
                                throw new IllegalArgumentException("Function name for apply is undefined");
                            }
                            return target.q(functionName, scope, ((com.google.android.gms.internal.measurement.e_2) argList).A());
                        }
                        case BLOCK:
                            // BLOCK runs its raw argument nodes as one block in
                            // scope.createChild(), while CASE, DEFAULT and IF run their blocks in
                            // the current scope.
                            return scope.createChild().evaluateBlock(new com.google.android.gms.internal.measurement.e_2(arguments));
                        case BREAK: {
                            b2_2.v(F_2.BREAK, 0, arguments);
                            return com.google.android.gms.internal.measurement.n_2.P1;
                        }
                        case CASE:
                        case DEFAULT:
                            // CASE and DEFAULT run their first argument as a block in the current
                            // scope when it evaluates to an e_2. With no arguments, or any other
                            // value, they yield M1, the same value UNDEFINED returns.
                            if (!arguments.isEmpty()) {
                                com.google.android.gms.internal.measurement.n_2 first = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                                if (first instanceof com.google.android.gms.internal.measurement.e_2) {
                                    return scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) first);
                                }
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        case CONTINUE: {
                            b2_2.v(F_2.BREAK, 0, arguments);
                            return com.google.android.gms.internal.measurement.n_2.O1;
                        }
                        // DEFINE_FUNCTION builds the function with s_2.c and binds it in scope
                        // under its own name, or under the empty string when that name is null. It
                        // returns the function value either way. FN builds the same kind of value
                        // without binding it.
                        case DEFINE_FUNCTION: {
                            b2_2.E(F_2.DEFINE_FUNCTION, 2, arguments);
                            com.google.android.gms.internal.measurement.o_2 function = com.google.android.gms.internal.measurement.s_2.c(scope, arguments);
                            resultNode = function;
                            String functionName = function.b;
                            if (functionName == null) {
                                scope.assign("", resultNode);
                                return resultNode;
                            }
                            scope.assign(functionName, resultNode);
                            return resultNode;
                        }
                        case FN: {
                            return com.google.android.gms.internal.measurement.s_2.c(scope, arguments);
                        }
                        // IF evaluates the condition and both branch nodes before choosing, then
                        // runs the chosen branch as a block. Only a control value (h_2) from that
                        // block, such as a return, is passed out; ordinary results become M1. With
                        // no third argument, a false condition also gives M1.
                        case IF: {
                            b2_2.E(F_2.IF, 2, arguments);
                            com.google.android.gms.internal.measurement.n_2 condition = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            com.google.android.gms.internal.measurement.n_2 thenNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            if (arguments.size() > 2) {
                                fallback = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            }
                            com.google.android.gms.internal.measurement.n_2 noResult = com.google.android.gms.internal.measurement.n_2.M1;
                            if (condition.l()) {
                                resultNode = scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) thenNode);
                            } else if (fallback != null) {
                                resultNode = scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) fallback);
                            } else {
                                resultNode = noResult;
                            }
                            if (resultNode instanceof com.google.android.gms.internal.measurement.h_2) {
                                return resultNode;
                            }
                            com.google.android.gms.internal.measurement.n_2 plain = noResult;
                            return plain;
                        }
                        // QUOTE returns the raw argument nodes as a list without evaluating them.
                        case QUOTE: {
                            return new com.google.android.gms.internal.measurement.e_2(arguments);
                        }
                        // A bare RETURN yields Q1. With a value it yields an h_2 tagged return
                        // that carries the value, which IF, SWITCH and the loops pass outward.
                        case RETURN: {
                            if (arguments.isEmpty()) {
                                return com.google.android.gms.internal.measurement.n_2.Q1;
                            }
                            b2_2.v(F_2.RETURN, 1, arguments);
                            com.google.android.gms.internal.measurement.n_2 value = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            return new com.google.android.gms.internal.measurement.h_2("return", value);
                        }
                        // SWITCH takes a discriminant, a list of case values and a list of bodies.
                        // Case values are evaluated in order until one equals the discriminant.
                        // From then on every following body runs, without testing further cases,
                        // until one produces a control value. A break ends the statement with M1;
                        // any other control value is returned.
                        case SWITCH: {
                            b2_2.v(F_2.SWITCH, 3, arguments);
                            com.google.android.gms.internal.measurement.n_2 discriminant = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            com.google.android.gms.internal.measurement.n_2 cases = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 bodies = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            if (!(cases instanceof com.google.android.gms.internal.measurement.e_2)) {
                                throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                            }
                            if (!(bodies instanceof com.google.android.gms.internal.measurement.e_2)) {
                                throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
                            }
                            com.google.android.gms.internal.measurement.e_2 caseList = (com.google.android.gms.internal.measurement.e_2) cases;
                            com.google.android.gms.internal.measurement.e_2 bodyList = (com.google.android.gms.internal.measurement.e_2) bodies;
                            int matched = 0;
                            while (true) {
                                if (index < caseList.t()) {
                                    if (matched != 0 || discriminant.equals(scope.evaluate(caseList.r(index)))) {
                                        resultNode = scope.evaluate(bodyList.r(index));
                                        if (resultNode instanceof com.google.android.gms.internal.measurement.h_2) {
                                            if (!((com.google.android.gms.internal.measurement.h_2) resultNode).c.equals("break")) {
                                                return resultNode;
                                            }
                                            break;
                                        }
                                        matched = 1;
                                    }
                                    index++;
                                } else {
                                    // After the cases run out, one extra body beyond the case
                                    // count acts as the default. It runs both when nothing matched
                                    // and after fall-through without a break. Example: 2 cases
                                    // with 3 bodies and no match runs body 2, and only a return or
                                    // continue from it is passed out.
                                    if (caseList.t() + 1 == bodyList.t()) {
                                        resultNode = scope.evaluate(bodyList.r(caseList.t()));
                                        if (resultNode instanceof com.google.android.gms.internal.measurement.h_2) {
                                            String controlName = ((com.google.android.gms.internal.measurement.h_2) resultNode).c;
                                            if (controlName.equals("return") || controlName.equals("continue")) {
                                                return resultNode;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        case TERNARY: {
                            b2_2.v(F_2.TERNARY, 3, arguments);
                            // Unlike IF, TERNARY evaluates only the branch the condition chooses.
                            if (scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).l()) {
                                return scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            }
                            return scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
                case 3: {
                    switch (b2_2.p(name)) {
                        // AND and OR short-circuit and return an operand itself, not a converted
                        // boolean. AND returns the first operand when l() is false for it, and OR
                        // returns it when l() is true; otherwise the second operand is evaluated
                        // and returned. NOT always returns a new f_2.
                        case AND: {
                            b2_2.v(F_2.AND, 2, arguments);
                            resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            if (!resultNode.l()) {
                                return resultNode;
                            }
                            return scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                        }
                        case NOT: {
                            b2_2.v(F_2.NOT, 1, arguments);
                            Boolean negated = !scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).l();
                            return new f_2(negated);
                        }
                        case OR: {
                            b2_2.v(F_2.OR, 2, arguments);
                            resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            if (resultNode.l()) {
                                return resultNode;
                            }
                            return scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
                case 4: {
                    switch (b2_2.p(name)) {
                        // The three FOR_IN forms differ only in the third B_2 argument: 2 for
                        // plain, 0 for CONST and 1 for LET. The FOR_OF forms below use the same
                        // mapping. The first argument must already be a p_2 before evaluation; the
                        // iterable and body are then evaluated, and s_2.b walks iterable.g().
                        case FOR_IN: {
                            b2_2.v(F_2.FOR_IN, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.b(new B_2(scope, variable, 2), iterable.g(), body);
                        }
                        case FOR_IN_CONST: {
                            b2_2.v(F_2.FOR_IN_CONST, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.b(new B_2(scope, variable, 0), iterable.g(), body);
                        }
                        case FOR_IN_LET: {
                            b2_2.v(F_2.FOR_IN_LET, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.b(new B_2(scope, variable, 1), iterable.g(), body);
                        }
                        // FOR_LET takes initializer names, a condition, an increment and a body.
                        // Each named variable is copied into a child scope. After every body run,
                        // a fresh child copies the values from the previous one and the increment
                        // is evaluated there. break ends the loop, return propagates, and
                        // otherwise the result is M1.
                        case FOR_LET: {
                            b2_2.v(F_2.FOR_LET, 4, arguments);
                            com.google.android.gms.internal.measurement.n_2 initializer = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            if (!(initializer instanceof com.google.android.gms.internal.measurement.e_2)) {
                                throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                            }
                            com.google.android.gms.internal.measurement.e_2 variables = (com.google.android.gms.internal.measurement.e_2) initializer;
                            com.google.android.gms.internal.measurement.n_2 condition = (com.google.android.gms.internal.measurement.n_2) arguments.get(1);
                            com.google.android.gms.internal.measurement.n_2 increment = (com.google.android.gms.internal.measurement.n_2) arguments.get(2);
                            com.google.android.gms.internal.measurement.n_2 bodyBlock = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(3));
                            Scope loopScope = scope.createChild();
                            for (int i = 0; i < variables.t(); i++) {
                                String variable = variables.r(i).c();
                                loopScope.assign(variable, scope.lookup(variable));
                            }
                            while (scope.evaluate(condition).l()) {
                                com.google.android.gms.internal.measurement.n_2 bodyResult = scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) bodyBlock);
                                if (bodyResult instanceof com.google.android.gms.internal.measurement.h_2) {
                                    com.google.android.gms.internal.measurement.h_2 control = (com.google.android.gms.internal.measurement.h_2) bodyResult;
                                    if ("break".equals(control.c)) {
                                        break;
                                    }
                                    if ("return".equals(control.c)) {
                                        return control;
                                    }
                                }
                                Scope iterationScope = scope.createChild();
                                for (int i = 0; i < variables.t(); i++) {
                                    String variable = variables.r(i).c();
                                    iterationScope.assign(variable, loopScope.lookup(variable));
                                }
                                iterationScope.evaluate(increment);
                                loopScope = iterationScope;
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        // FOR_OF passes the iterable value itself to s_2.e instead of
                        // iterable.g().
                        case FOR_OF: {
                            b2_2.v(F_2.FOR_OF, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.e(new B_2(scope, variable, 2), iterable, body);
                        }
                        case FOR_OF_CONST: {
                            b2_2.v(F_2.FOR_OF_CONST, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.e(new B_2(scope, variable, 0), iterable, body);
                        }
                        case FOR_OF_LET: {
                            b2_2.v(F_2.FOR_OF_LET, 3, arguments);
                            if (!(arguments.get(0) instanceof p_2)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                            }
                            String variable = ((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).c();
                            com.google.android.gms.internal.measurement.n_2 iterable = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            com.google.android.gms.internal.measurement.n_2 body = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            return com.google.android.gms.internal.measurement.s_2.e(new B_2(scope, variable, 1), iterable, body);
                        }
                        // WHILE takes a condition, a step, a first-pass flag and a body. When the
                        // flag in arguments[2] evaluates true, the body runs once before the first
                        // condition test, as in a do-while. The step in arguments[1] runs only
                        // after bodies inside the loop. break yields M1 and return propagates.
                        case WHILE: {
                            b2_2.v(F_2.WHILE, 4, arguments);
                            com.google.android.gms.internal.measurement.n_2 condition = (com.google.android.gms.internal.measurement.n_2) arguments.get(0);
                            com.google.android.gms.internal.measurement.n_2 doCondition = (com.google.android.gms.internal.measurement.n_2) arguments.get(1);
                            com.google.android.gms.internal.measurement.n_2 doCheck = (com.google.android.gms.internal.measurement.n_2) arguments.get(2);
                            com.google.android.gms.internal.measurement.n_2 bodyBlock = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(3));
                            com.google.android.gms.internal.measurement.h_2 control;
                            if (scope.evaluate(doCheck).l()) {
                                com.google.android.gms.internal.measurement.n_2 bodyResult = scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) bodyBlock);
                                if (bodyResult instanceof com.google.android.gms.internal.measurement.h_2) {
                                    control = (com.google.android.gms.internal.measurement.h_2) bodyResult;
                                    fallback = control;
                                    if ("break".equals(control.c)) {
                                        return com.google.android.gms.internal.measurement.n_2.M1;
                                    }
                                    if ("return".equals(control.c)) {
                                        com.google.android.gms.internal.measurement.n_2 returned = fallback;
                                        return returned;
                                    }
                                }
                            }
                            while (scope.evaluate(condition).l()) {
                                com.google.android.gms.internal.measurement.n_2 bodyResult = scope.evaluateBlock((com.google.android.gms.internal.measurement.e_2) bodyBlock);
                                if (bodyResult instanceof com.google.android.gms.internal.measurement.h_2) {
                                    control = (com.google.android.gms.internal.measurement.h_2) bodyResult;
                                    fallback = control;
                                    if ("break".equals(control.c)) {
                                        break;
                                    }
                                    if ("return".equals(control.c)) {
                                        com.google.android.gms.internal.measurement.n_2 returned = fallback;
                                        return returned;
                                    }
                                }
                                scope.evaluate(doCondition);
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
                case 5: {
                    switch (b2_2.p(name)) {
                        // ADD concatenates the c() strings of both operands when either one is an
                        // i_2 or a p_2 (which TYPEOF reports as string). Otherwise it adds their
                        // e() values as numbers.
                        case ADD: {
                            b2_2.v(F_2.ADD, 2, arguments);
                            com.google.android.gms.internal.measurement.n_2 left = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            com.google.android.gms.internal.measurement.n_2 right = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            if (!(left instanceof i_2) && !(left instanceof p_2) && !(right instanceof i_2) && !(right instanceof p_2)) {
                                double leftValue = left.e();
                                Double d = right.e() + leftValue;
                                return new com.google.android.gms.internal.measurement.g_2(d);
                            }
                            String joined = StringUtils.concat(left.c(), right.c());
                            return new p_2(joined);
                        }
                        case DIVIDE: {
                            b2_2.v(F_2.DIVIDE, 2, arguments);
                            Double d = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e() / scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e();
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case MODULUS: {
                            b2_2.v(F_2.MODULUS, 2, arguments);
                            Double d = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e() % scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e();
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case MULTIPLY: {
                            b2_2.v(F_2.MULTIPLY, 2, arguments);
                            Double d = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e() * scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e();
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        case NEGATE: {
                            b2_2.v(F_2.NEGATE, 1, arguments);
                            Double d = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0)).e() * -1.0;
                            return new com.google.android.gms.internal.measurement.g_2(d);
                        }
                        // The POST forms evaluate the first argument and keep its value, then
                        // evaluate the second and return the kept value. The PRE forms evaluate a
                        // single argument and return its result.
                        case POST_DECREMENT:
                        case POST_INCREMENT: {
                            b2_2.t(2, name, arguments);
                            resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            return resultNode;
                        }
                        case PRE_DECREMENT:
                        case PRE_INCREMENT: {
                            b2_2.t(1, name, arguments);
                            return scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                        }
                        // SUBTRACT is computed as left plus the negated right: 5 and 3 give 5 +
                        // (-3) = 2.
                        case SUBTRACT: {
                            b2_2.v(F_2.SUBTRACT, 2, arguments);
                            com.google.android.gms.internal.measurement.n_2 left = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            double negatedRight = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1)).e() * -1.0;
                            Double difference = left.e() + negatedRight;
                            return new com.google.android.gms.internal.measurement.g_2(difference);
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
                // Arm 6 treats the name as a call to a function bound in scope. The name must be
                // non-empty and bound to a j_2, which is then called with the unevaluated argument
                // nodes. An empty or unbound name throws Command not found.
                case 6: {
                    if (name == null || name.isEmpty() || !scope.has(name)) {
                        String message = a4_2.h("Command not found: ", name);
                        throw new IllegalArgumentException(message);
                    }
                    com.google.android.gms.internal.measurement.n_2 function = scope.lookup(name);
                    if (!(function instanceof j_2)) {
                        String message = a4_2.i("Function ", name, " is not defined");
                        throw new IllegalArgumentException(message);
                    }
                    return ((j_2) function).d(scope, arguments);
                }
                default: {
                    switch (b2_2.p(name)) {
                        // ASSIGN only updates a name the scope already has; an undeclared name
                        // throws, so VAR or CONST must run first. The assigned value is returned.
                        case ASSIGN: {
                            b2_2.v(F_2.ASSIGN, 2, arguments);
                            com.google.android.gms.internal.measurement.n_2 target = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            if (!(target instanceof p_2)) {
                                String message = a4_2.h("Expected string for assign var. got ", target.getClass().getCanonicalName());
                                throw new IllegalArgumentException(message);
                            }
                            if (!scope.has(target.c())) {
                                String message = a4_2.h("Attempting to assign undefined value ", target.c());
                                throw new IllegalArgumentException(message);
                            }
                            resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            scope.assign(target.c(), resultNode);
                            return resultNode;
                        }
                        case CONST: {
                            // CONST takes name/value pairs and rejects an odd count; four
                            // arguments declare two constants, from indices 0,1 and 2,3. Each name
                            // is declared first and then marked in scope.constants.
                            b2_2.E(F_2.CONST, 2, arguments);
                            if (arguments.size() % 2 != 0) {
                                String message = StringUtils.concatNumber("CONST requires an even number of arguments, found ", arguments.size());
                                throw new IllegalArgumentException(message);
                            }
                            for (; index < arguments.size() - 1; index += 2) {
                                com.google.android.gms.internal.measurement.n_2 nameNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(index));
                                if (!(nameNode instanceof p_2)) {
                                    String message = a4_2.h("Expected string for const name. got ", nameNode.getClass().getCanonicalName());
                                    throw new IllegalArgumentException(message);
                                }
                                String constName = nameNode.c();
                                scope.declare(constName, scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(index + 1)));
                                ((Map) scope.constants).put(constName, Boolean.TRUE);
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        case CREATE_ARRAY: {
                            // CREATE_ARRAY evaluates its elements in order into positions 0, 1, 2
                            // and so on, and throws if any element is a control value. With no
                            // arguments it returns an empty e_2.
                            if (arguments.isEmpty()) {
                                return new com.google.android.gms.internal.measurement.e_2();
                            }
                            com.google.android.gms.internal.measurement.e_2 array = new com.google.android.gms.internal.measurement.e_2();
                            resultNode = array;
                            for (com.google.android.gms.internal.measurement.n_2 element : (ArrayList<com.google.android.gms.internal.measurement.n_2>) arguments) {
                                com.google.android.gms.internal.measurement.n_2 value = scope.evaluate(element);
                                if (value instanceof com.google.android.gms.internal.measurement.h_2) {
                                    throw new IllegalStateException("Failed to evaluate array element");
                                }
                                array.x(index, value);
                                index++;
                            }
                            return resultNode;
                        }
                        case CREATE_OBJECT: {
                            if (arguments.isEmpty()) {
                                return new com.google.android.gms.internal.measurement.m_2();
                            }
                            // CREATE_OBJECT needs key/value pairs and rejects an odd count. Each
                            // key is evaluated and stored under its c() text, and a control value
                            // as either key or value throws.
                            if (arguments.size() % 2 != 0) {
                                String message = StringUtils.concatNumber("CREATE_OBJECT requires an even number of arguments, found ", arguments.size());
                                throw new IllegalArgumentException(message);
                            }
                            com.google.android.gms.internal.measurement.m_2 object = new com.google.android.gms.internal.measurement.m_2();
                            resultNode = object;
                            for (; index < arguments.size() - 1; index += 2) {
                                com.google.android.gms.internal.measurement.n_2 key = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(index));
                                com.google.android.gms.internal.measurement.n_2 value = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(index + 1));
                                if (key instanceof com.google.android.gms.internal.measurement.h_2 || value instanceof com.google.android.gms.internal.measurement.h_2) {
                                    throw new IllegalStateException("Failed to evaluate map entry");
                                }
                                object.p(key.c(), value);
                            }
                            return resultNode;
                        }
                        // EXPRESSION_LIST evaluates every argument and returns the last result. A
                        // control value anywhere throws instead of propagating.
                        case EXPRESSION_LIST:
                            b2_2.E(F_2.EXPRESSION_LIST, 1, arguments);
                            resultNode = com.google.android.gms.internal.measurement.n_2.M1;
                            for (; index < arguments.size(); index++) {
                                resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(index));
                                if (resultNode instanceof com.google.android.gms.internal.measurement.h_2) {
                                    throw new IllegalStateException("ControlValue cannot be in an expression list");
                                }
                            }
                            return resultNode;
                        case GET: {
                            b2_2.v(F_2.GET, 1, arguments);
                            com.google.android.gms.internal.measurement.n_2 nameNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            if (!(nameNode instanceof p_2)) {
                                String message = a4_2.h("Expected string for get var. got ", nameNode.getClass().getCanonicalName());
                                throw new IllegalArgumentException(message);
                            }
                            return scope.lookup(nameNode.c());
                        }
                        // GET_INDEX shares this arm with GET_PROPERTY. An e_2 target with a
                        // property accepted by b2_2.F is indexed by its int value, and an i_2
                        // target looks up the property text. A p_2 target answers length, or a
                        // one-character string at an index below its length. Everything else
                        // yields M1.
                        case GET_INDEX:
                        case GET_PROPERTY: {
                            b2_2.v(F_2.GET_PROPERTY, 2, arguments);
                            com.google.android.gms.internal.measurement.n_2 target = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            com.google.android.gms.internal.measurement.n_2 property = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            if (target instanceof com.google.android.gms.internal.measurement.e_2 && b2_2.F(property)) {
                                return ((com.google.android.gms.internal.measurement.e_2) target).r(property.e().intValue());
                            }
                            if (target instanceof i_2) {
                                return ((i_2) target).a(property.c());
                            }
                            if (target instanceof p_2) {
                                if ("length".equals(property.c())) {
                                    Double length = (double) target.c().length();
                                    return new com.google.android.gms.internal.measurement.g_2(length);
                                }
                                if (b2_2.F(property) && property.e() < target.c().length()) {
                                    String character = String.valueOf(target.c().charAt(property.e().intValue()));
                                    return new p_2(character);
                                }
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        case NULL: {
                            b2_2.v(F_2.NULL, 0, arguments);
                            return com.google.android.gms.internal.measurement.n_2.N1;
                        }
                        case SET_PROPERTY: {
                            b2_2.v(F_2.SET_PROPERTY, 3, arguments);
                            com.google.android.gms.internal.measurement.n_2 target = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            com.google.android.gms.internal.measurement.n_2 property = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(1));
                            resultNode = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(2));
                            // Setting a property on M1 or N1 (the results of UNDEFINED and NULL)
                            // throws. An e_2 target with a g_2 property is written at that index,
                            // and an i_2 target by name. For any other target the write is
                            // skipped, but the value is still returned.
                            if (target == com.google.android.gms.internal.measurement.n_2.M1 || target == com.google.android.gms.internal.measurement.n_2.N1) {
                                String message = TextJoin.concatFour("Can't set property ", property.c(), " of ", target.c());
                                throw new IllegalStateException(message);
                            }
                            if (target instanceof com.google.android.gms.internal.measurement.e_2 && property instanceof com.google.android.gms.internal.measurement.g_2) {
                                ((com.google.android.gms.internal.measurement.e_2) target).x(property.e().intValue(), resultNode);
                                return resultNode;
                            }
                            if (target instanceof i_2) {
                                ((i_2) target).p(property.c(), resultNode);
                            }
                            return resultNode;
                        }
                        case TYPEOF: {
                            b2_2.v(F_2.TYPEOF, 1, arguments);
                            com.google.android.gms.internal.measurement.n_2 operand = scope.evaluate((com.google.android.gms.internal.measurement.n_2) arguments.get(0));
                            String typeName;
                            if (operand instanceof com.google.android.gms.internal.measurement.t_2) {
                                typeName = "undefined";
                            } else if (operand instanceof f_2) {
                                typeName = "boolean";
                            } else if (operand instanceof com.google.android.gms.internal.measurement.g_2) {
                                typeName = "number";
                            } else if (operand instanceof p_2) {
                                typeName = "string";
                            } else if (operand instanceof com.google.android.gms.internal.measurement.o_2) {
                                typeName = "function";
                            } else {
                                // Statement nodes (q_2) and control values (h_2) throw here
                                // instead of being reported as object, the name given to every
                                // other class.
                                if (operand instanceof com.google.android.gms.internal.measurement.q_2 || operand instanceof com.google.android.gms.internal.measurement.h_2) {
                                    String message = String.format("Unsupported value type %s in typeof", operand);
                                    throw new IllegalArgumentException(message);
                                }
                                typeName = "object";
                            }
                            return new p_2(typeName);
                        }
                        case UNDEFINED: {
                            b2_2.v(F_2.UNDEFINED, 0, arguments);
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        // VAR declares each evaluated name with the value M1. Every name must
                        // evaluate to a p_2; a bad one throws after the earlier names have already
                        // been declared.
                        case VAR: {
                            b2_2.E(F_2.VAR, 1, arguments);
                            for (com.google.android.gms.internal.measurement.n_2 element : (ArrayList<com.google.android.gms.internal.measurement.n_2>) arguments) {
                                com.google.android.gms.internal.measurement.n_2 nameNode = scope.evaluate(element);
                                if (!(nameNode instanceof p_2)) {
                                    String message = a4_2.h("Expected string for var name. got ", nameNode.getClass().getCanonicalName());
                                    throw new IllegalArgumentException(message);
                                }
                                scope.declare(nameNode.c(), com.google.android.gms.internal.measurement.n_2.M1);
                            }
                            return com.google.android.gms.internal.measurement.n_2.M1;
                        }
                        default: {
                            handler.a(name);
                            throw null;
                        }
                    }
                }
            }
        }
        return node;
    }

    /**
     * Kind 13 records the trigger from primary in the SparseArray returned by store() and writes
     * the array back. Other kinds treat secondary as a TriggerService and end a foreground wait:
     * the callback in primary is removed if present, foregroundRetry and awaitingForeground are
     * cleared, and registration is retried at once when BACKGROUND_TRIGGER_RETRY is on and
     * triggers() reports backgroundBlocked.
     */
    public final void updateRetryState() {
        switch (kind) {
            case 13: {
                SparseArray array = ((AnalyticsService) this.secondary).store().getTriggerUris();
                zzno event = (zzno) primary;
                // put replaces any earlier entry under the same event.d key, so a trigger recorded
                // twice keeps only its latest event.c.
                array.put(event.d, event.c);
                ((AnalyticsService) this.secondary).store().setTriggerUris(array);
                return;
            }
            default: {
                TriggerService service = (TriggerService) this.secondary;
                service.checkOnWorkerThread();
                TriggerRunnable callback = (TriggerRunnable) primary;
                // primary is null in instances built with the TriggerService constructor, so no
                // callback is removed for them.
                if (callback != null) {
                    service.handler.removeCallbacks(callback);
                }
                service.store().foregroundRetry.set(false);
                TriggerService retry = (TriggerService) this.secondary;
                retry.checkOnWorkerThread();
                retry.awaitingForeground = false;
                // onRegisterFailure sets a flag of this name on AnalyticsService when a retriable
                // failure message mentions Background.
                if (((TriggerService) this.secondary).config().isEnabled(null, ConfigKeys.BACKGROUND_TRIGGER_RETRY) && ((TriggerService) this.secondary).triggers().backgroundBlocked) {
                    ((TriggerService) this.secondary).log().info.log("Retrying trigger URI registration in foreground");
                    ((TriggerService) this.secondary).triggers().registerNextTrigger();
                }
                return;
            }
        }
    }

    /**
     * Runs every callback in the primary TreeMap in ascending key order, each given the same C3_2
     * wrapper of pb. pb.d is cloned before each call. If the callback returns 2, or a value that
     * is not a g_2 (counted as -1), pb.d is set back to that clone; other numbers keep the
     * changes. The secondary map's callbacks then run in key order, and their results are ignored.
     */
    public final void runAllCallbacks(Scope scope, Pb pb) {
        C3_2 wrapper = new C3_2(pb);
        for (Integer key : (Set<Integer>) ((TreeMap) primary).keySet()) {
            com.google.android.gms.internal.measurement.c_2 snapshot = (com.google.android.gms.internal.measurement.c_2) ((com.google.android.gms.internal.measurement.c_2) pb.d).clone();
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.o_2) ((TreeMap) primary).get(key)).d(scope, Collections.singletonList(wrapper));
            int code;
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                code = b2_2.A(result.e());
            } else {
                code = -1;
            }
            // Example: a callback returning 1 keeps its changes to pb.d, while one returning 2 has
            // pb.d reset to the copy taken just before it ran.
            if (code != 2 && code != -1) {
                continue;
            }
            pb.d = snapshot;
        }
        for (Integer key : (Set<Integer>) ((TreeMap) secondary).keySet()) {
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.o_2) ((TreeMap) secondary).get(key)).d(scope, Collections.singletonList(wrapper));
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                b2_2.A(result.e());
            }
        }
    }

    /**
     * Maps every F_2 listed in handler.a, by its toString text, to handler in the primary map. A
     * name already present is overwritten, so when groups register the same name the last one
     * registered wins.
     */
    public final void registerFunction(com.google.android.gms.internal.measurement.s_2 handler) {
        for (F_2 type : (ArrayList<F_2>) handler.a) {
            String name = type.toString();
            ((Map) primary).put(name, handler);
        }
    }

    /**
     * For kind 4, prints the simple class name of secondary followed by the primary entries in
     * braces. For example, an owner of class Item with entries a=1 and b=2 prints Item{a=1, b=2}.
     * Other kinds use Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 4: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) this.primary).size();
                // The separator is added only before a following entry, so there is no trailing
                // comma, and an empty list prints Item{}.
                for (int index = 0; index < size; index++) {
                    builder.append((String) ((List) this.primary).get(index));
                    if (index < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Kind 7 builds the script evaluator: an empty command map in primary, the fallback group
     * s_2(6) in secondary, then groups 0 to 5 and 7 registered by name. Kind 25 gets two
     * AtomicIntegers and kind 26 leaves both slots null. Every other kind gets two empty TreeMaps,
     * the layout runAllCallbacks reads.
     */
    public MultiPurposeHandler(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 25) {
                if (kind != 26) {
                    this.primary = new TreeMap<>();
                    this.secondary = new TreeMap<>();
                    return;
                }
                return;
            }
            this.primary = new AtomicInteger();
            this.secondary = new AtomicInteger();
            return;
        }
        this.primary = new HashMap<>();
        this.secondary = new com.google.android.gms.internal.measurement.s_2(6);
        // registerFunction writes into primary, so it can only run after the map above exists.
        // Among these groups, a later registration overwrites an earlier one for a shared name.
        registerFunction(new com.google.android.gms.internal.measurement.s_2(0));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(1));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(2));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(3));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(4));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(5));
        registerFunction(new com.google.android.gms.internal.measurement.s_2(7));
    }

    /**
     * variant is not stored, and both slots stay null.
     */
    public MultiPurposeHandler(int kind, int variant) {
        this.kind = kind;
    }

    /**
     * secondary is set to null here; putHandler creates a new map there on first use.
     */
    public MultiPurposeHandler(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * Kind 3: the k_2 value goes to secondary and the dialog to primary.
     */
    public MultiPurposeHandler(k_2 k_2Var, AlertDialog alertDialog) {
        this.kind = 3;
        this.secondary = k_2Var;
        this.primary = alertDialog;
    }

    /**
     * Kind 2: the factory goes to secondary and the handle to primary.
     */
    public MultiPurposeHandler(ComponentFactory componentFactory, ComponentHandle componentHandle) {
        this.kind = 2;
        this.secondary = componentFactory;
        this.primary = componentHandle;
    }

    /**
     * Matches the next constructor except for argument order; both store primary and secondary
     * exactly as given.
     */
    public MultiPurposeHandler(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiPurposeHandler(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 4 holder used by addEntry and toString: owner's class name heads the output, and an
     * empty list collects the entries.
     */
    public MultiPurposeHandler(Object owner) {
        this.kind = 4;
        androidx.recyclerview.widget.y_2.k(owner);
        this.secondary = owner;
        this.primary = new ArrayList<>();
    }

    /**
     * Kind 14: primary stays null, so updateRetryState's default branch has no callback to remove.
     */
    public MultiPurposeHandler(TriggerService triggerService) {
        this.kind = 14;
        this.secondary = triggerService;
    }

    /**
     * Kind 15: each getClass call throws NullPointerException if its segment is null, before
     * anything is stored.
     */
    public MultiPurposeHandler(Segment first, Segment second) {
        this.kind = 15;
        first.getClass();
        second.getClass();
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
        this.primary = first;
        this.secondary = second;
    }

}
