/*
 * Checks PrefsWriter against the FirebasePerfSharedPrefs file. The preferences are opened on a
 * single-thread executor first, and only then are a double and two string writes made. The test
 * expects a double to be stored as its raw long bits and a null string to remove the key.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsWriterTest {
    @Test
    public void writesAfterPrefsOpenDoublesAsRawBitsNullRemoves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        PrefsWriter writer = new PrefsWriter(executor);
        e3.g_2.initializeApp(context);
        writer.initPrefs(context);
        executor.shutdown();
        // Shutting down the executor and awaiting it makes whatever initPrefs handed to it finish
        // before the puts below run.
        executor.awaitTermination(5, TimeUnit.SECONDS);
        writer.putDouble("rate", 1.0);
        writer.putString2("name", "x");
        writer.putString2("name", null);
        SharedPreferences prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
        // 4607182418800017408 is Double.doubleToRawLongBits(1.0), that is 0x3FF0000000000000.
        assertEquals(4607182418800017408L, prefs.getLong("rate", 0));
        // The null put erased the earlier "x" instead of storing a null.
        assertFalse(prefs.contains("name"));
    }
}
