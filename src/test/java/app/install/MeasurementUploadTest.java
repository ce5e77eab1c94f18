/*
 * Drives the measurement pipeline end to end under Robolectric. An EventTask registers default
 * parameters for app "app", MeasurementCallbacks logs events that are handled on the engine's
 * event sink, and QueryTask reads the stored rows back. A MetadataTask posted on the same sink
 * starts an upload, and the upload's outcome decides whether the rows stay. Both tests begin with
 * the shared logging helper, so each starts from the same two stored events.
 */
package app.install;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementUploadTest {
    private final MeasurementEngine engine = new MeasurementEngine(RuntimeEnvironment.getApplication());
    private final ServiceHolder holder = new ServiceHolder(engine);

    private void logTwoEventsWithDefaults() throws Exception {
        Bundle defaults = new Bundle();
        defaults.putString("plan", "free");
        // The defaults are registered before any event is logged, so both events carry plan=free.
        new EventTask(holder, defaults, "app", 0).run();
        MeasurementCallbacks callbacks = new MeasurementCallbacks(engine);
        callbacks.onEvent("app", "pack_open", null);
        callbacks.onEvent("app", "pack_play", null);
        // This event has an empty app id. The queries below expect only two rows, so it is not
        // stored.
        callbacks.onEvent("", "dropped", null);
        // Waiting on the future of an empty posted task holds the test until the sink reaches it.
        // The queries below depend on this wait to see the logged events.
        engine.eventSink().post(() -> { }).get();
    }

    @Test
    public void eventsTakeDefaultParamsAndAreUploadedInBatches() throws Exception {
        logTwoEventsWithDefaults();
        // Querying with "pack" and 2 returns both pack_ events' parameters as JSON, and each holds
        // the default.
        assertEquals(Arrays.asList("{\"plan\":\"free\"}", "{\"plan\":\"free\"}"), new QueryTask(holder, "app", null, "pack", 2).call());
        engine.eventSink().post(new MetadataTask(holder, new zzo("app"), 4)).get();
        // After an upload answered with 204, the app has no stored events left.
        assertEquals(Collections.emptyList(), new QueryTask(holder, "app", null, "", 0).call());
        assertEquals(204, engine.lastUploadStatus);
    }

    @Test
    public void failedUploadKeepsEvents() throws Exception {
        logTwoEventsWithDefaults();
        // The replacement transport answers every request with status 503 through the request's
        // own callback.
        engine.transport = request -> request.callback.onResult(null, 503, null, null, null);
        engine.eventSink().post(new MetadataTask(holder, new zzo("app"), 4)).get();
        // When the upload fails, both events stay stored, in the order they were logged.
        assertEquals(Arrays.asList("pack_open", "pack_play"), new QueryTask(holder, "app", null, "", 0).call());
    }
}
