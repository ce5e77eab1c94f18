package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import U.StringPreference;

import app.install.AppFlagsCompanion;
import app.install.InstallInfo;
import app.install.InstallTracker;

import com.calnebex.jampad.JamPad;
import com.google.android.gms.internal.ads.IntPreference;

import install.InstallEntry;

import settings.FlagsConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's stored flags, counters and sets, all in one SharedPreferences file ("app_flags").
 * Where the code reads one flag under one name and writes it under another, both names hold the
 * same object, so they share one stored value.
 */
public final class AppFlags {
    public static final String PREFS_NAME = "app_flags";
    public static final AppFlags INSTANCE = new AppFlags();

    // The holder under the names some callers read it by.
    public static final AppFlagsCompanion companion = new AppFlagsCompanion();
    public static final InstallTracker installTracker = new InstallTracker();
    public static final InstallInfo installInfo = new InstallInfo();
    public static final FlagsConfig config = new FlagsConfig();

    // First start: read by the splash screen, cleared when it hands over.
    public static final InstallEntry firstStartup = new InstallEntry(INSTANCE, "first_launch", true);
    public static final InstallEntry firstLaunch = firstStartup;

    // The agreement screen is shown at start and the editor tutorial is pending until the tutorial is
    // passed or skipped (on the agreement or in the editor); the menu can restart it.
    public static final InstallEntry agreementRequired = new InstallEntry(INSTANCE, "agreement_required", true);
    public static final InstallEntry tutorialNeeded = agreementRequired;
    public static final InstallEntry flagTutorial = agreementRequired;
    public static final InstallEntry tutorialEnabled = flagTutorial;
    public static final InstallEntry tutorialPending = flagTutorial;
    public static final InstallEntry setupFlag = flagTutorial;

    // Set once the editor tutorial has been passed.
    public static final InstallEntry tutorialDone = new InstallEntry(INSTANCE, "tutorial_done", false);
    public static final InstallEntry tutorialPassed = tutorialDone;
    public static final InstallEntry tutorialFinished = tutorialDone;

    public static final InstallEntry tutorialStepFlag1 = new InstallEntry(INSTANCE, "tutorial_step_1", false);
    public static final InstallEntry tutorialStepFlag2 = new InstallEntry(INSTANCE, "tutorial_step_2", false);
    public static final InstallEntry tutorialStepFlag3 = new InstallEntry(INSTANCE, "tutorial_step_3", false);
    public static final InstallEntry tutorialStepFlag4 = new InstallEntry(INSTANCE, "tutorial_step_4", false);
    public static final InstallEntry tutorialStepFlag5 = new InstallEntry(INSTANCE, "tutorial_step_5", false);
    public static final InstallEntry tutorialStepFlag6 = new InstallEntry(INSTANCE, "tutorial_step_6", false);

    // The menu's review bubble: shown once.
    public static final InstallEntry menuTutorialShown = new InstallEntry(INSTANCE, "menu_tutorial_shown", false);
    public static final InstallEntry tutorialShown = menuTutorialShown;

    // The rating prompt: once answered it is not offered again.
    public static final InstallEntry rateShown = new InstallEntry(INSTANCE, "rate_shown", false);
    public static final InstallEntry reviewPopupShown = rateShown;

    // Settings screen switches: the first switch is the screen lock, the second hides the default packs.
    public static final InstallEntry LOCK_SCREEN = new InstallEntry(INSTANCE, "lock_screen", false);
    public static final InstallEntry firstSettingsSwitch = LOCK_SCREEN;
    public static final InstallEntry HIDE_DEFAULT_PACKS = new InstallEntry(INSTANCE, "hide_default_packs", false);
    public static final InstallEntry secondSettingsSwitch = HIDE_DEFAULT_PACKS;

    public static final InstallEntry haptics = new InstallEntry(INSTANCE, "vibration", true);
    public static final InstallEntry vibration = haptics;
    public static final InstallEntry tipsDisabled = new InstallEntry(INSTANCE, "tips_disabled", false);
    public static final InstallEntry keepBubbles = new InstallEntry(INSTANCE, "keep_bubbles", false);
    public static final InstallEntry dragFlag = new InstallEntry(INSTANCE, "effects_drag_tip_shown", false);
    public static final InstallEntry isPattern = new InstallEntry(INSTANCE, "pattern_tip_shown", false);
    public static final InstallEntry step = new InstallEntry(INSTANCE, "pattern_step_tip_shown", false);
    public static final InstallEntry hold = new InstallEntry(INSTANCE, "pattern_hold_tip_shown", false);
    public static final InstallEntry giftPackRejected = new InstallEntry(INSTANCE, "gift_pack_rejected", false);
    public static final InstallEntry isGift = new InstallEntry(INSTANCE, "gift_received", false);
    public static final InstallEntry adPacksExhausted = new InstallEntry(INSTANCE, "ad_packs_exhausted", false);
    public static final InstallEntry exitAdFlag = new InstallEntry(INSTANCE, "exit_ad", false);
    public static final InstallEntry notificationsRequested = new InstallEntry(INSTANCE, "notifications_requested", false);
    public static final InstallEntry introOfferEnabled = new InstallEntry(INSTANCE, "intro_offer_enabled", true);
    public static final InstallEntry defaultEntry = new InstallEntry(INSTANCE, "default_entry", false);

    // Reminder notifications shown so far; it picks the next message and the next delay.
    public static final IntPreference notificationCounter = new IntPreference("notification_count", 0);
    public static final IntPreference rateCounter = notificationCounter;
    /** Delay in ms before reminder n (n = notifications shown so far, below 5). */
    public static final long[] rateSteps = {
            24 * 3600 * 1000L, 48 * 3600 * 1000L, 48 * 3600 * 1000L, 72 * 3600 * 1000L, 96 * 3600 * 1000L
    };
    // Position in the extra packs at which the menu next offers an ad-unlockable pack.
    public static final IntPreference counter = new IntPreference("ad_pack_index", 0);
    public static final IntPreference adCounter = new IntPreference("menu_return_count", 0);
    public static final IntPreference popupCounter = new IntPreference("rate_popup_count", 0);
    public static final IntPreference launchCount = new IntPreference("agreement_launch_count", 0);

    public static final LongPreference acceptedPoliciesAt = new LongPreference("accepted_policies_at", 0L);
    // The time of the last pack unlock; the paid pack's countdown runs from it.
    public static final LongPreference lastUnlockTime = new LongPreference("last_unlock_time", 0L);
    public static final LongPreference startTime = lastUnlockTime;
    /** The current wall-clock time. */
    public static final Clock clock = new Clock();

    // The last pack opened in the editor.
    public static final StringPreference lastPack = new StringPreference(INSTANCE, "last_pack", "");
    public static final StringPreference currentPackName = lastPack;

    public static final StringSetPreference savedPacks = new StringSetPreference("saved_packs");
    public static final StringSetPreference purchaseHistory = new StringSetPreference("purchase_history");
    public static final StringSetPreference projects = new StringSetPreference("projects");
    public static final StringSetPreference exitHistory = new StringSetPreference("exit_history");
    public static final StringSetPreference lastPacks = new StringSetPreference("last_packs");
    public static final StringSetPreference packStore = new StringSetPreference("pack_store");
    public static final StringSetPreference downloadedPacks = new StringSetPreference("downloaded_packs");
    static final StringSetPreference ownedPacks = new StringSetPreference("owned_packs");
    public static final PersistedStringSet openedPacks = new PersistedStringSet(INSTANCE, "opened_packs", new java.util.HashSet());

    private static Handler handler;
    private static ConcurrentHashMap<String, Long> recentPackTimes;

    private AppFlags() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs(Context context) {
        return getPreferences(context);
    }

    /** The preferences through the application context, or null before the application exists. */
    public static SharedPreferences appPreferences() {
        Context context = JamPad.appContext;
        return context == null ? null : getPreferences(context);
    }

    public static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler handler() {
        return mainHandler();
    }

    public static Handler getHandler() {
        return mainHandler();
    }

    /**
     * Recently used packs by name, with the time each was last used. Loaded once from
     * "recent_packs_names"/"recent_packs_times"; null before the application exists.
     */
    public static synchronized ConcurrentHashMap<String, Long> getRecentPackTimes() {
        if (recentPackTimes == null) {
            SharedPreferences prefs = appPreferences();
            if (prefs == null) {
                return null;
            }
            ConcurrentHashMap<String, Long> map = new ConcurrentHashMap<>();
            Set<String> names = prefs.getStringSet("recent_packs_names", new HashSet<>());
            String[] times = prefs.getString("recent_packs_times", "").split(",");
            Iterator<String> it = names.iterator();
            for (int i = 0; it.hasNext(); i++) {
                long time = 0L;
                if (i < times.length) {
                    try {
                        time = Long.parseLong(times[i]);
                    } catch (NumberFormatException e) {
                        time = 0L;
                    }
                }
                map.put(it.next(), time);
            }
            recentPackTimes = map;
        }
        return recentPackTimes;
    }

    public static Map<String, Long> getPackMap() {
        return getRecentPackTimes();
    }

    /** Records the pack as unlocked for good, its name encrypted (AppUtils: the key in R.raw.app, the IV in iv.byt). */
    public static void unlockPack(Context context, String packName) {
        ownedPacks.add(AppUtils.encrypt(context, packName));
    }

    public static void recordPackOwned(Context context, String packName) {
        ownedPacks.add(AppUtils.encrypt(context, packName));
    }

    public static boolean hasPremium(Context context, String packName) {
        return ownedPacks.get().contains(AppUtils.encrypt(context, packName));
    }

    public static boolean isPackInstalled(Context context, String packName) {
        return hasPremium(context, packName);
    }

    public static boolean isPackAvailable(Context context, String packName) {
        return hasPremium(context, packName);
    }

    /** How many rewarded ads were watched towards unlocking the pack. */
    public static int getUnlockCount(Context context, String packName) {
        return getPreferences(context).getInt("unlock_count_" + packName, 0);
    }

    public static int getRemainingAds(Context context, String packName) {
        return getUnlockCount(context, packName);
    }

    /** Paid packs can be unlocked by watching rewarded ads. */
    public static boolean isAdsEnabled() {
        return true;
    }

    public static boolean isAdUnlockEnabled() {
        return isAdsEnabled();
    }

    public static void markOpened(String packName) {
        openedPacks.addElement(packName);
    }

    /** A long preference. */
    public static final class LongPreference {
        public final String key;
        public final long defValue;

        LongPreference(String key, long defValue) {
            this.key = key;
            this.defValue = defValue;
        }

        public long get() {
            SharedPreferences prefs = appPreferences();
            return prefs == null ? defValue : prefs.getLong(key, defValue);
        }

        public void set(long value) {
            SharedPreferences prefs = appPreferences();
            if (prefs != null) {
                prefs.edit().putLong(key, value).apply();
            }
        }
    }

    /** Reads the wall clock. */
    public static final class Clock {
        public long get() {
            return System.currentTimeMillis();
        }
    }

    /**
     * A set of strings, loaded once from the preferences and kept in memory: changes made to
     * {@link #values()} stay in memory until {@link #save(Set)} stores them.
     */
    public static final class StringSetPreference {
        public final String key;
        public final StringSetPreference storage = this;
        private HashSet<String> cached;

        StringSetPreference(String key) {
            this.key = key;
        }

        public synchronized Set<String> values() {
            if (cached == null) {
                SharedPreferences prefs = appPreferences();
                if (prefs == null) {
                    return new HashSet<>();
                }
                cached = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
            }
            return cached;
        }

        public Set<String> get() {
            return values();
        }

        public Set<String> getValue() {
            return values();
        }

        public Set<String> getItems() {
            return values();
        }

        public Set<String> getPacks() {
            return values();
        }

        public synchronized void add(String value) {
            if (values().add(value)) {
                save(values());
            }
        }

        public synchronized void save(Set<String> values) {
            cached = new HashSet<>(values);
            SharedPreferences prefs = appPreferences();
            if (prefs != null) {
                prefs.edit().putStringSet(key, new HashSet<>(values)).apply();
            }
        }
    }

    // Names of the packs whose download the user asked for but that is not finished yet; the pack
    // grid marks them and resumes their download (EXTEND for menu's PackView).
    public static final StringSetPreference pendingDownloads = new StringSetPreference("pending_downloads");
}
