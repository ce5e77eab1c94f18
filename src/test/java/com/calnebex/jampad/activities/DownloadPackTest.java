/*
 * Exercises DownloadPack against a local PackServer and against a raw JDK HttpServer. The server
 * address reaches the app through the jampad.server system property. ApiClient caches one
 * instance, so dropClient clears that instance and the property before and after every test, and
 * again when a test switches servers. A good download must write PackServer.BASE_SIZE bytes and
 * start LoadingActivity, while a stopped server must finish the screen with a toast. A failed MIDI
 * download must leave no file and succeed on retry, and a chunked answer without Content-Length
 * must still complete.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.billing.PackCatalog;
import com.calnebex.jampad.ext.Pack;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.ellazo.ApiClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import server.PackServer;

/** A pack's bank streams from the server into the pack's file and the loading screen follows; a dead server says so. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPackTest {
    /**
     * setup() takes the screen through create, start and resume with the pack name as the "pack"
     * extra; the download starts from that point.
     */
    static DownloadPack open(String pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadPack.class).putExtra("pack", pack);
        return Robolectric.buildActivity(DownloadPack.class, intent).setup().get();
    }

    /**
     * Polls for up to 200 rounds of 50 ms, about 10 s, idling the main looper so download results
     * reach the screen. It returns as soon as the screen finishes, and on timeout it returns
     * quietly, leaving the assertions to fail.
     */
    static void settle(DownloadPack screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** ApiClient keeps one client per process: drop it so it reads this test's server address. */
    @Before
    @After
    public void dropClient() throws Exception {
        // The private static field is set to null through reflection, so the next ApiClient use
        // builds a fresh client that reads the current property.
        Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        System.clearProperty("jampad.server");
    }

    @Test
    public void theBankDownloadsAndOpensTheLoadingScreen() throws Exception {
        PackServer server = PackServer.start(0, 0, Path.of("stubs", "server", "data"));
        System.setProperty("jampad.server", "http://127.0.0.1:" + server.port() + "/");
        DownloadPack screen = open("Last Chance");
        settle(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Last Chance", next.getStringExtra("pack"));
        // The file length must equal the server's full base size, so the whole stream was written.
        assertEquals(PackServer.BASE_SIZE, PackCatalog.INSTANCE.findPack("Last Chance").baseFile.getFile(screen).length());
        assertEquals(screen.progressBar.getMax(), screen.progressBar.getProgress());

        // The property still points at the stopped server's port, so the next download cannot
        // connect.
        server.stop();
        // External storage gets StatFs figures of 1 << 20 = 1048576 for the block count and for
        // the free and available blocks, so any space check there reads nonzero values.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        screen = open("Pixel");
        settle(screen);
        assertTrue(screen.isFinishing());
        // The failure is reported with the download_failed string as a toast, and the screen
        // finishes.
        assertEquals(screen.getString(com.calnebex.jampad.R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMidiDownloadThatFailedCanBeTriedAgain() throws Exception {
        // The server is started and stopped at once, so its port is known but refuses connections.
        PackServer down = PackServer.start(0, 0, Path.of("stubs", "server", "data"));
        down.stop();
        System.setProperty("jampad.server", "http://127.0.0.1:" + down.port() + "/");
        Pack pack = PackCatalog.INSTANCE.findPack("Pixel");
        // The MIDI file is deleted first, so the exists checks below reflect only this test's
        // downloads.
        pack.getStorage().resolveFile(RuntimeEnvironment.getApplication()).delete();
        // runBlocking calls the suspend function downloadMidi from Java with the continuation c,
        // and returns once the attempt ends.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> pack.downloadMidi(RuntimeEnvironment.getApplication(), c));
        // The failed attempt leaves no file behind, so it cannot pass for a finished download.
        assertFalse(pack.getStorage().resolveFile(RuntimeEnvironment.getApplication()).exists());

        PackServer server = PackServer.start(0, 0, Path.of("stubs", "server", "data"));
        // The cached client still targets the dead port, so it is dropped before the property
        // points at the new server.
        dropClient();
        System.setProperty("jampad.server", "http://127.0.0.1:" + server.port() + "/");
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> pack.downloadMidi(RuntimeEnvironment.getApplication(), c));
            assertTrue(pack.getStorage().resolveFile(RuntimeEnvironment.getApplication()).exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBankSentWithoutItsLengthStillOpens() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // a streamed answer: chunked, with no Content-Length
        chunked.createContext("/", ex -> {
            // A length of 0 in sendResponseHeaders makes the JDK server send the body chunked,
            // with no Content-Length header.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                // writeBase streams the pack's base; the assertion below expects all BASE_SIZE
                // bytes to reach the file.
                PackServer.writeBase("Last Chance", out);
            }
        });
        chunked.start();
        System.setProperty("jampad.server", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/");
        try {
            DownloadPack screen = open("Last Chance");
            settle(screen);
            assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // The download wrote all BASE_SIZE bytes even though the response gave no length.
            assertEquals(PackServer.BASE_SIZE, PackCatalog.INSTANCE.findPack("Last Chance").baseFile.getFile(screen).length());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            chunked.stop(0);
        }
    }
}
