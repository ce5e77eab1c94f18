// Stand-in for GMS measurement's service engine (zzpf): registered apps, the event store, user properties,
// batch upload and its scheduling. No network: the transport answers every batch as delivered (204).
package app.install;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Each scheduled run uploads one batch from the first app with a stored event. It then plans the
 * next run an hour later while any event remains, or else cancels it. A batch is up to BATCH_SIZE
 * of one app's oldest rows with timestamps at or after the cutoff. uploadBatch compares the app's
 * row count before and after transport.accept, so it reports true only if rows were gone by the
 * time accept returned; a transport that answers later always yields false. checkPrepared throws
 * until prepare has run. A null user property removes the property. registerApp keeps the first
 * metadata for an id, while updateApp replaces it.
 */
public final class MeasurementEngine implements ServiceHost, EventRecorder {
    public static final int BATCH_SIZE = 100;
    public static final long UPLOAD_INTERVAL_MS = 3600000L;

    public final EventStore store;
    public final ConfigHolder configHolder = new ConfigHolder();
    public final Map<String, zzo> apps = new ConcurrentHashMap<>();
    public final Map<String, Object> userProperties = new ConcurrentHashMap<>();
    public String screenAppId;
    public ScreenInfo screenInfo;
    public volatile int lastUploadStatus;
    public Consumer<UploadRequest> transport = request -> request.callback.onResult(null, 204, null, null, null);
    private final Context context;
    private final Config config = new Config();
    private final EventSink sink = new EventSink();
    private final Scheduler uploadScheduler;
    private volatile boolean prepared;

    public MeasurementEngine(Context context) {
        this.context = context;
        this.store = new EventStore(context, this);
        this.uploadScheduler = new Scheduler(this) {
            @Override
            public void runScheduled() {
                uploadBatch(0L, null);
                scheduleNext();
            }
        };
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public clock.Clock getClock() {
        return clock.DefaultClock.INSTANCE;
    }

    @Override
    public LogWriter getLogger() {
        return configHolder.logWriter;
    }

    @Override
    public device.DeviceStore deviceStore() {
        return null;
    }

    @Override
    public EventSink eventSink() {
        return sink;
    }

    public Config getConfig() {
        return config;
    }

    public void prepare() {
        prepared = true;
    }

    public void checkPrepared() {
        if (!prepared) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public void registerApp(zzo metadata) {
        apps.putIfAbsent(metadata.b, metadata);
    }

    public void updateApp(zzo metadata) {
        apps.put(metadata.b, metadata);
    }

    public void refreshApp(zzo metadata) {
        updateApp(metadata);
    }

    /** Drops the app's stored events and default params; the app stays registered. */
    public void resetApp(zzo metadata) {
        store.getDatabase().delete("raw_events", "app_id=?", new String[]{metadata.b});
        store.clearParams(metadata.b);
    }

    public void removeApp(zzo metadata) {
        resetApp(metadata);
        apps.remove(metadata.b);
    }

    @Override
    public void recordValue(String name, String origin, Object value, long time) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void recordEvent(String appId, String name, Bundle params) {
        store.addEvent(appId, name, getClock().currentTimeMillis(), params);
    }

    /**
     * Sends one batch: the app's events, or with no app id those of the first app with an event at or after the
     * cutoff. True when the batch was delivered and removed.
     */
    public boolean uploadBatch(long cutoff, String appId) {
        if (appId == null) {
            try (Cursor cursor = store.getDatabase().rawQuery("select app_id from raw_events where timestamp>=? order by rowid limit 1",
                    new String[]{String.valueOf(cutoff)})) {
                if (!cursor.moveToFirst()) {
                    return false;
                }
                appId = cursor.getString(0);
            }
        }
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor cursor = store.getDatabase().rawQuery("select rowid from raw_events where app_id=? and timestamp>=? order by rowid limit " + BATCH_SIZE,
                new String[]{appId, String.valueOf(cutoff)})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        if (ids.isEmpty()) {
            return false;
        }
        String[] args = {appId};
        long before = store.queryLong("select count(*) from raw_events where app_id=?", args, 0L);
        transport.accept(new UploadRequest(appId, new ResultCallback(this, appId, ids, 0)));
        return store.queryLong("select count(*) from raw_events where app_id=?", args, 0L) < before;
    }

    /** A delivered batch (2xx, no error) is removed from the store; a failed one stays for the next try. */
    public void onBatchUploaded(boolean done, int status, Throwable throwable, byte[] body, String appId, List ids) {
        lastUploadStatus = status;
        if (throwable != null || status < 200 || status >= 300) {
            getLogger().error.log(status, "Network upload failed. Will retry later. code");
            return;
        }
        for (Object id : ids) {
            store.getDatabase().delete("raw_events", "rowid=?", new String[]{String.valueOf(id)});
        }
    }

    public void onUploadResult(String appId, int status, Throwable throwable, byte[] body, Map headers) {
        lastUploadStatus = status;
        if (throwable != null || status < 200 || status >= 300) {
            getLogger().error.log(appId, "Fetching config failed for app");
        }
    }

    /** Plans the next upload while events are waiting, else cancels it. */
    public void scheduleNext() {
        if (store.queryLong("select count(*) from raw_events", null, 0L) > 0L) {
            uploadScheduler.schedule(UPLOAD_INTERVAL_MS);
        } else {
            uploadScheduler.cancel();
        }
    }

}
