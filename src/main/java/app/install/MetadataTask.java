/*
 * Runnable that calls engine.prepare() and then one engine operation chosen by kind, passing the
 * metadata object through. Kinds 0, 1, 2 and the default call register, update, reset and refresh
 * directly. Kinds 3, 4 and 5 first check that they run on the sink thread and that the engine is
 * prepared, and they validate the metadata before acting.
 */
package app.install;

import com.google.android.gms.measurement.internal.zzo;

public final class MetadataTask implements Runnable {
    public final int kind;
    public final ServiceHolder owner;
    public final zzo metadata;

    public MetadataTask(ServiceHolder owner, zzo metadata, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        zzo metadata = this.metadata;
        ServiceHolder owner = this.owner;
        switch (this.kind) {
            case 0: {
                MeasurementEngine engine = owner.engine;
                engine.prepare();
                engine.registerApp(metadata);
                return;
            }
            case 1: {
                MeasurementEngine engine = owner.engine;
                engine.prepare();
                engine.updateApp(metadata);
                return;
            }
            case 2:
                owner.engine.prepare();
                owner.engine.resetApp(metadata);
                return;
            case 3: {
                owner.engine.prepare();
                MeasurementEngine engine = owner.engine;
                engine.eventSink().checkOnThread();
                engine.checkPrepared();
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(metadata.b);
                engine.removeApp(metadata);
                return;
            }
            case 4: {
                owner.engine.prepare();
                MeasurementEngine engine = owner.engine;
                engine.eventSink().checkOnThread();
                engine.checkPrepared();
                com.google.android.gms.common.internal.Preconditions.checkNotNull(metadata);
                String appId = metadata.b;
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId);
                // Uploading happens only with the batch-upload flag on; otherwise kind 4 does
                // nothing after its checks.
                if (engine.getConfig().isEnabled(null, Flags.BATCH_UPLOAD)) {
                    boolean byAge = engine.getConfig().isEnabled(null, Flags.UPLOAD_BY_AGE);
                    int round = 0;
                    // By age, batches are uploaded with a null app id and a cutoff of now minus
                    // UPLOAD_MAX_AGE. Uploading repeats until uploadBatch returns false or
                    // MAX_UPLOAD_BATCHES rounds pass, so a limit of 3 stops after three true
                    // results.
                    if (byAge) {
                        ((clock.DefaultClock) engine.getClock()).getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        int maxRounds = engine.getConfig().getInt(null, Flags.MAX_UPLOAD_BATCHES);
                        engine.getConfig();
                        long cutoff = currentTimeMillis - (Long) Flags.UPLOAD_MAX_AGE.get(null);
                        while (round < maxRounds && engine.uploadBatch(cutoff, null)) {
                            round++;
                        }
                    } else {
                        // Otherwise batches are limited to this app id with cutoff 0 and capped by
                        // MAX_APP_UPLOAD_BATCHES; a limit of 0 uploads nothing.
                        engine.getConfig();
                        long maxRounds = ((Integer) Flags.MAX_APP_UPLOAD_BATCHES.get(null)).intValue();
                        while (round < maxRounds && engine.uploadBatch(0L, appId)) {
                            round++;
                        }
                    }
                    // Scheduling of the next run follows either loop style, but only when its flag
                    // is on.
                    if (engine.getConfig().isEnabled(null, Flags.SCHEDULE_AFTER_UPLOAD)) {
                        engine.scheduleNext();
                    }
                }
                return;
            }
            case 5: {
                owner.engine.prepare();
                MeasurementEngine engine = owner.engine;
                engine.eventSink().checkOnThread();
                engine.checkPrepared();
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(metadata.b);
                // Kind 5 registers and then updates, in that order.
                engine.registerApp(metadata);
                engine.updateApp(metadata);
                return;
            }
            default:
                owner.engine.prepare();
                owner.engine.refreshApp(metadata);
                return;
        }
    }
}
