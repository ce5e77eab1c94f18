/*
 * Runnable that stores or clears per-app default parameters on the engine's EventStore, with the
 * eventName field bound as app_id in the queries. Kind 0 clears on an empty bundle, and otherwise
 * saves and then always backfills. Any other kind consults two config flags. It clears only when
 * the bundle is empty and both flags are on. It backfills only when the backfill flag is on and
 * the database shows a '_f' event less than 15 seconds old with no other stored events.
 */
package app.install;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class EventTask implements Runnable {
    public final int kind;
    public final ServiceHolder owner;
    public final Bundle extras;
    public final String eventName;

    public EventTask(ServiceHolder owner, Bundle extras, String eventName, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extras = extras;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        String eventName = this.eventName;
        Bundle extras = this.extras;
        ServiceHolder owner = this.owner;
        switch (this.kind) {
            case 0: {
                owner.getClass();
                boolean empty = extras.isEmpty();
                MeasurementEngine engine = owner.engine;
                if (empty) {
                    EventStore store = engine.store;
                    MeasurementEngine.checkInitialized(store);
                    store.clearParams(eventName);
                } else {
                    EventStore store = engine.store;
                    MeasurementEngine.checkInitialized(store);
                    store.saveParams(extras, eventName);
                    EventStore backfillStore = engine.store;
                    MeasurementEngine.checkInitialized(backfillStore);
                    backfillStore.backfillParams(extras, eventName);
                }
                return;
            }
            default: {
                MeasurementEngine engine = owner.engine;
                Cursor cursor = null;
                boolean clearEnabled = engine.getConfig().isEnabled(null, Flags.CLEAR_EMPTY_PARAMS);
                boolean backfillEnabled = engine.getConfig().isEnabled(null, Flags.BACKFILL_PARAMS);
                // Example: an empty bundle with only the clear flag on falls to the else branch,
                // which saves the empty bundle rather than clearing it.
                if (extras.isEmpty() && clearEnabled && backfillEnabled) {
                    EventStore store = engine.store;
                    MeasurementEngine.checkInitialized(store);
                    store.clearParams(eventName);
                } else {
                    EventStore store = engine.store;
                    MeasurementEngine.checkInitialized(store);
                    store.saveParams(extras, eventName);
                    if (backfillEnabled) {
                        EventStore backfillStore = engine.store;
                        MeasurementEngine.checkInitialized(backfillStore);
                        boolean recentFirstOpen = false;
                        boolean hasOtherEvents = false;
                        try {
                            // Looks up the timestamp of one '_f' raw event for this app. With none
                            // found the method returns early and skips backfill, while finally
                            // still closes the cursor.
                            cursor = backfillStore.getDatabase()
                                    .rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;",
                                            new String[]{eventName});
                            if (!cursor.moveToFirst()) {
                                return;
                            }
                            long timestamp = cursor.getLong(0);
                            ((clock.DefaultClock) backfillStore.getClock()).getClass();
                            // Recent means less than 15000 ms have passed since that event; for
                            // example, an event at t=100000 counts as recent until the wall clock
                            // reaches 115000.
                            recentFirstOpen = System.currentTimeMillis() < timestamp + 15000L;
                            // Counts raw events whose name does not start with an underscore,
                            // where '!' escapes '_' in LIKE; any such event blocks backfill.
                            if (backfillStore.queryLong("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;",
                                    new String[]{eventName}, 0L) > 0L) {
                                hasOtherEvents = true;
                            }
                        } catch (SQLiteException e) {
                            backfillStore.getLogger().error.log(e, "Error checking backfill conditions");
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Backfill only right after the first open, before any other events were stored.
                        if (recentFirstOpen && !hasOtherEvents) {
                            EventStore targetStore = engine.store;
                            MeasurementEngine.checkInitialized(targetStore);
                            targetStore.backfillParams(extras, eventName);
                        }
                    }
                }
                return;
            }
        }
    }
}
