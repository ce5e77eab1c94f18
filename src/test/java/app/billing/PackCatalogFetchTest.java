/*
 * Fetches the pack catalogue from a local test server, then fetches again with the server stopped.
 * The first fetch must write PackBase.json and fill the catalogue cache. The second starts from an
 * empty cache, which must come back with the same Drum & Bass names.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.pack.PackTracker;
import app.pack.sync.PackRegistry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PackServer;
import server.TestServer;

/** The catalogue comes from the pack server and is stored; with the server down the stored one is read back. */
@RunWith(RobolectricTestRunner.class)
public class PackCatalogFetchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File stored = new File(context.getFilesDir(), "PackBase.json");

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each round so
     * results posted there arrive. On timeout it returns quietly and leaves the asserts to fail.
     */
    private void fetchAndWait(java.util.function.BooleanSupplier done) throws Exception {
        PackCatalog.INSTANCE.prefetch(context);
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServersListBecomesTheCatalogueAndFallsBackToTheStoredCopy() throws Exception {
        PackServer server = TestServer.start(0);
        fetchAndWait(stored::exists);
        // The server stops before the asserts, so a failing check does not leave it running, and
        // the second fetch meets no server.
        server.stop();
        assertTrue(stored.exists());
        PackTracker dnb = (PackTracker) PackCatalog.catalogCache.get("Drum & Bass");
        assertTrue(dnb.names.contains("Last Chance"));

        // Server down: the failure reloads the catalogue from PackBase.json
        PackCatalog.catalogCache = new PackRegistry();
        fetchAndWait(() -> PackCatalog.catalogCache.containsKey("Drum & Bass"));
        assertEquals(dnb.names, ((PackTracker) PackCatalog.catalogCache.get("Drum & Bass")).names);
    }
}
