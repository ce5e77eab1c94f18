package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.billing.AppFlags;
import app.editor.cell.TrackCell;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The beat editor opens on a loaded pack; a placed pattern plays from the play button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        NetMemory.deleteNativeRefs();
    }

    @Test
    public void theEditorOpensOnTheLoadedPackAndPlays() throws Exception {
        // A pack base (engine.c's format) with one short tone in slot 0
        ByteBuffer base = ByteBuffer.allocate(8 + 16 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        base.put("JPB1".getBytes()).putInt(1).putInt(0).putInt(22050).putInt(1).putInt(1000);
        for (int i = 0; i < 1000; i++) base.putShort((short) (Math.sin(i * 0.1) * 20000));
        File file = new File(tmp.getRoot(), "pack.mp3.base");
        Files.write(file.toPath(), base.array());
        assertTrue(NetMemory.openPackBase(file.getPath(), tmp.getRoot() + "/voice", tmp.getRoot() + "/import"));
        NetMemory.openProject(new File(tmp.getRoot(), "project.save").getPath());
        AppFlags.tutorialEnabled.set(false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pack", "Test");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertFalse(editor.isFinishing());
        assertTrue(editor.binding.packInfo.getText().toString().startsWith("Test"));
        assertEquals(7, editor.binding.tracksRecycler.getTrackCount());
        assertEquals(240, editor.binding.tracksRecycler.getColumnCount());

        Audio.INSTANCE.setPadTouched(0, 0);
        TrackCell cell = editor.binding.tracksRecycler.getCell(1, 0);
        cell.onTap.invoke(cell);
        assertTrue(Audio.INSTANCE.getTrackPatternState(0, 0));
        editor.binding.playButton.performClick();
        Thread.sleep(500);
        editor.binding.tracksRecycler.draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)));
        assertTrue(Audio.INSTANCE.getTrackIteration() > 0);
        assertTrue(cell.getPlayStep() >= 0);
        editor.binding.playButton.performClick();
    }
}
