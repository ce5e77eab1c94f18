/*
 * Writes a pack's base file, and where needed its MIDI and save files, to the paths PackCatalog
 * gives for them, then starts LoadingActivity and idles the main looper. A valid base must open in
 * the shared Audio engine and lead to MainActivity for the same pack. A damaged base must be
 * deleted, reported with the file_has_been_damaged toast, and end with the screen finishing. The
 * second test checks that a load running after the screen is paused keeps the saved project.
 * NetMemory.deleteNativeRefs is called after each test because Audio.INSTANCE is shared across
 * tests.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.billing.PackCatalog;
import com.calnebex.jampad.ext.Pack;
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

    /**
     * Writes the given bytes as the pack's base file, starts the screen, and polls up to 100 × 50
     * ms (about 5 s) while idling the main looper. It returns the screen whether or not it
     * finished.
     */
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

    /** engine.c's pack base: one 1000-frame tone at 22050 Hz in slot 0 */
    static byte[] base() {
        // The buffer holds 2024 bytes: 8 for the magic and the first int, 16 for the next four
        // ints, and 2000 for 1000 two-byte frames.
        ByteBuffer base = ByteBuffer.allocate(8 + 16 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        return base.put("JPB1".getBytes()).putInt(1).putInt(0).putInt(22050).putInt(1).putInt(1000).array();
    }

    /** A MIDI file: one track, 96 ticks a quarter, one note at its start */
    static byte[] midi(int note) {
        // Only the note byte varies, so midi(60) and midi(62) differ and the save-file check can
        // tell them apart.
        return new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, (byte) note, 100, 96, (byte) 0x80, (byte) note, 0, 0, (byte) 0xff, 0x2f, 0};
    }

    @Test
    public void thePackLoadsIntoTheEngineAndTheEditorOpens() throws Exception {
        File midi = PackCatalog.INSTANCE.findPack("Sublime").getStorage().resolveFile(RuntimeEnvironment.getApplication());
        // The pack's MIDI is written before loading, so the first open has something to start the
        // project from.
        Files.write(midi.toPath(), midi(60));
        LoadingActivity screen = load("Sublime", base());
        // The first open starts the project from the pack's MIDI and keeps it for the sheet's import and the tutorial
        assertFalse(Audio.INSTANCE.isActivePatternEmpty());
        assertTrue(midi.exists());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sublime", next.getStringExtra("pack"));
        // 1000 frames at 22050 Hz last 1000 / 22050 ≈ 45.35 ms, and the engine is expected to
        // report 45.
        assertEquals(45, Audio.INSTANCE.getShotDurationMillis(0));

        // Reusing the helper with ten bytes of text on another pack drives the error path.
        screen = load("Razor", "not a pack".getBytes());
        assertTrue(screen.isFinishing());
        assertFalse(screen.pack.baseFile.getFile(screen).exists());
        assertEquals(screen.getString(R.string.file_has_been_damaged), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoadWhileTheScreenIsPausedKeepsTheSavedProject() throws Exception {
        Pack pack = PackCatalog.INSTANCE.findPack("Sublime");
        Files.write(pack.baseFile.getFile(RuntimeEnvironment.getApplication()).toPath(), base());
        Files.write(pack.getStorage().resolveFile(RuntimeEnvironment.getApplication()).toPath(), midi(60));
        File save = pack.saveFile.getFile(RuntimeEnvironment.getApplication());
        // The saved project holds note 62 while the pack's MIDI holds note 60, so the final byte
        // check shows which one the save file kept.
        Files.write(save.toPath(), midi(62));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("pack", "Sublime");
        // the user leaves the screen before the posted load runs
        Robolectric.buildActivity(LoadingActivity.class, intent).create().start().resume().pause();
        // The loop waits on the engine's pattern instead of isFinishing, for up to 100 rounds of
        // 50 ms.
        for (int i = 0; i < 100 && Audio.INSTANCE.isActivePatternEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(Audio.INSTANCE.isActivePatternEmpty());
        // The save file is byte for byte the note-62 project, so the late load did not overwrite
        // it with a project built from the pack's MIDI.
        assertArrayEquals(midi(62), Files.readAllBytes(save.toPath()));
    }
}
