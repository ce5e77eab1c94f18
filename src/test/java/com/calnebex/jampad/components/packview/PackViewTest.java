/*
 * Starts a local pack server, points the API client at it and swaps the shared player's audio
 * track for a counting Output, then taps the corner of a 300×300 tile twice. The first tap must
 * stream and decode audible samples and record the pack name as the playing path. The second tap
 * must clear that path while Output still holds the decoder in a blocked write. Once the write is
 * released, the streaming job must finish. tearDown puts back the swapped track, the system
 * property and the client singleton for later tests.
 */
package com.calnebex.jampad.components.packview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.LazyKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.ForegroundWatcher;
import app.billing.PackCatalog;
import com.calnebex.jampad.ext.Pack;
import net.ellazo.ApiClient;
import server.PackServer;

/** A tap on a tile's corner streams the pack's preview.mp3 from the server and plays it; a second tap stops it. */
@RunWith(RobolectricTestRunner.class)
public class PackViewTest {
    private PackServer server;
    /**
     * Holds the player's original lazy delegate so tearDown can restore it; it stays null if the
     * test failed before swapping.
     */
    private Object track;

    /** The output device: counts the decoded samples that are not silent and, once there are some, holds the writes until released. */
    private static final class Output extends AudioTrack {
        /**
         * Counts non-zero samples across every write; the test thread polls it while the player
         * writes from another thread, so it is atomic.
         */
        final AtomicInteger loudSamples = new AtomicInteger();
        /**
         * A one-count latch: once any loud sample has arrived, every write waits on it until the
         * test counts down, which keeps playback in progress while the second tap is checked.
         */
        final CountDownLatch release = new CountDownLatch(1);

        Output() {
            super(new AudioAttributes.Builder().build(), new AudioFormat.Builder().setSampleRate(44100)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(), 65536, MODE_STREAM, 0);
        }

        @Override
        public int write(short[] samples, int offset, int size) {
            // Example: a write of the four samples {0, 3, 0, -1} adds 2.
            for (int i = 0; i < size; i++) if (samples[offset + i] != 0) loudSamples.incrementAndGet();
            try {
                // Only blocks after sound has arrived, so leading silent writes pass through and
                // the decoder can reach the audible part.
                if (loudSamples.get() > 0) release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Reports the whole size as written.
            return size;
        }
    }

    private static Field trackField() throws Exception {
        // The field is the backing delegate of a lazily initialised property; replacing the
        // delegate makes the player's later reads of the property return Output.
        Field field = app.core.AudioPlayerBase.class.getDeclaredField("audioTrack$delegate");
        field.setAccessible(true);
        return field;
    }

    private static void resetClient() throws Exception {
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next getInstance build a new client, which then
        // reads the jampad.server property.
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        // The field is declared on AudioPlayerBase but is read and written on
        // ForegroundWatcher.INSTANCE, the object the test swapped.
        if (track != null) trackField().set(ForegroundWatcher.INSTANCE, track);
        System.clearProperty("jampad.server");
        resetClient();
    }

    private static void tapCorner(PackView tile) {
        // A lone ACTION_UP 5 px inside the bottom-left corner: with the 300 px tall tile, at (5,
        // 295).
        tile.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, tile.getHeight() - 5f, 0));
    }

    @Test
    public void aCornerTapStreamsAndDecodesThePreviewAndASecondTapStopsIt() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() reads back.
        server = PackServer.start(0, 0, Path.of("stubs", "server", "data"));
        System.setProperty("jampad.server", "http://localhost:" + server.port() + "/");
        // The reset must come after the property is set, so the rebuilt client takes the local
        // URL.
        resetClient();
        // the catalogue is fetched first, as at the start: the client has resolved the server
        ApiClient.getInstance().config.client.newCall(new okhttp3.Request.Builder()
                .url(ApiClient.getInstance().config.baseUrl + "PacksList_v2.json").build()).execute().close();
        Output output = new Output();
        track = trackField().get(ForegroundWatcher.INSTANCE);
        // lazyOf wraps the already-built Output, so no initializer runs and the player gets this
        // instance.
        trackField().set(ForegroundWatcher.INSTANCE, LazyKt.lazyOf(output));
        Pack pack = PackCatalog.lastChancePack;
        PackView tile = new PackView(RuntimeEnvironment.getApplication());
        tile.setPack(pack);
        tile.setDefaultLayoutParams(null);
        // Measuring and laying out gives the tile a real height, which tapCorner needs to place
        // its touch.
        tile.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 300, 300);

        tapCorner(tile);
        // Polls for up to 250 × 20 ms = 5 s until the first audible samples reach Output.
        for (int i = 0; i < 250 && output.loudSamples.get() == 0; i++) Thread.sleep(20);
        assertTrue(output.loudSamples.get() > 0);
        assertEquals(pack.name, ForegroundWatcher.INSTANCE.audioFilePath);

        tapCorner(tile);
        // Checked before the release, while the stream is still blocked in write: stopping must
        // clear the path without waiting for the stream.
        assertNull(ForegroundWatcher.INSTANCE.audioFilePath);
        output.release.countDown();
        // The release lets the blocked write return so the job can notice the stop; this also
        // waits up to 5 s.
        for (int i = 0; i < 250 && ForegroundWatcher.job.isActive(); i++) Thread.sleep(20);
        assertFalse(ForegroundWatcher.INSTANCE.streaming);
    }
}
