package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.billing.PackCatalog;
import com.calnebex.jampad.R;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A downloaded pack's bank opens in the engine and the editor follows; a damaged bank is dropped. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @After
    public void tearDown() {
        NetMemory.deleteNativeRefs();
    }

    static LoadingActivity load(String pack, byte[] base) throws Exception {
        File file = PackCatalog.INSTANCE.findPack(pack).baseFile.getFile(RuntimeEnvironment.getApplication());
        Files.write(file.toPath(), base);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("pack", pack);
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void thePackLoadsIntoTheEngineAndTheEditorOpens() throws Exception {
        // engine.c's pack base: one 1000-frame tone at 22050 Hz in slot 0
        ByteBuffer base = ByteBuffer.allocate(8 + 16 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        base.put("JPB1".getBytes()).putInt(1).putInt(0).putInt(22050).putInt(1).putInt(1000);
        File midi = PackCatalog.INSTANCE.findPack("Sublime").getStorage().resolveFile(RuntimeEnvironment.getApplication());
        // one track, 96 ticks a quarter, one note at its start
        Files.write(midi.toPath(), new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xff, 0x2f, 0});
        LoadingActivity screen = load("Sublime", base.array());
        // The first open starts the project from the pack's MIDI and keeps it for the sheet's import and the tutorial
        assertFalse(Audio.INSTANCE.isActivePatternEmpty());
        assertTrue(midi.exists());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sublime", next.getStringExtra("pack"));
        assertEquals(45, Audio.INSTANCE.getShotDurationMillis(0));

        screen = load("Razor", "not a pack".getBytes());
        assertTrue(screen.isFinishing());
        assertFalse(screen.pack.baseFile.getFile(screen).exists());
        assertEquals(screen.getString(R.string.file_has_been_damaged), ShadowToast.getTextOfLatestToast());
    }
}
