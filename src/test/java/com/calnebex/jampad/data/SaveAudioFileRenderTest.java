/*
 * Builds a two-pattern song in the engine, writes a one-byte project file at the demo pack's save
 * location and starts the render activity for that pack. The test steps the main looper until the
 * MP3 parses and the progress bar is full. It then checks the file's folder, ID3v2 title and
 * album, and an audible peak. Next it plays and stops the file, renames it and leaves. After the
 * activity is destroyed, the renamed file must exist and the old one must be gone.
 */
package com.calnebex.jampad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.billing.PackCatalog;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.mpatric.mp3agic.Mp3File;
import java.io.File;
import java.nio.file.Files;
import kotlin.io.FilesKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** The render screen turns the song into a tagged, audible MP3 (default config: the engine loads once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class SaveAudioFileRenderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rendersTheSongToATaggedMp3() throws Exception {
        // Frees any native state earlier tests in this JVM left behind.
        NetMemory.deleteNativeRefs();
        File base = new File(tmp.getRoot(), "pack.mp3.base");
        // Reuses EngineTest's generator for a four-slot base.
        Files.write(base.toPath(), EngineTest.packBase(0, 1, 2, 3));
        assertTrue(NetMemory.openPackBase(base.getPath(), tmp.getRoot() + "/voice", tmp.getRoot() + "/import"));
        Audio audio = Audio.INSTANCE;
        audio.setBPMTime(120);
        audio.setSelectedGroup(0);
        audio.setSelectedPattern(0);
        for (int step = 0; step < 32; step += 4) audio.setPadTouched(0, step);
        audio.addActiveTrackPattern(0, 0);
        audio.setSelectedGroup(1);
        audio.setSelectedPattern(1);
        audio.setPadTouched(2, 8);
        audio.addActiveTrackPattern(1, 4);
        // the project that the render keeps a copy of
        File save = PackCatalog.findPack("demo").saveFile.getFile(RuntimeEnvironment.getApplication());
        // Creates the save folder before the file is written into it.
        save.getParentFile().mkdirs();
        Files.write(save.toPath(), new byte[] {1});

        // The extra names the same demo pack whose save file was just written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAudioFileActivity.class).putExtra("pack", "demo");
        ActivityController<SaveAudioFileActivity> controller = Robolectric.buildActivity(SaveAudioFileActivity.class, intent).setup();
        SaveAudioFileActivity activity = controller.get();
        // The file shows up while its tag is still being written: wait until it reads whole
        Mp3File tagged = null;
        // Up to 300 × 50 ms = 15 s; the loop ends only when the file parses and the bar is full.
        for (int i = 0; i < 300 && (tagged == null || activity.binding.progressBar.getProgress() < activity.binding.progressBar.getMax()); i++) {
            Thread.sleep(50);
            // Runs work posted to the main thread, such as progress updates.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                tagged = new Mp3File(activity.audioFile);
            } catch (Exception writing) {
                // A parse failure during writing resets tagged, so the loop keeps waiting.
                tagged = null;
            }
        }
        File mp3 = activity.audioFile;
        assertNotNull(mp3);
        assertTrue(mp3.exists());
        assertEquals(new File(activity.getFilesDir(), "audio"), mp3.getParentFile());
        assertEquals(activity.binding.progressBar.getMax(), activity.binding.progressBar.getProgress());

        // The title is the file name without .mp3.
        assertEquals(FilesKt.getNameWithoutExtension(mp3), tagged.getId3v2Tag().getTitle());
        assertEquals("demo", tagged.getId3v2Tag().getAlbum());
        assertTrue("peak " + EngineTest.decode(mp3)[1], EngineTest.decode(mp3)[1] > 3000);

        // play it, then stop: the playtime takes the save button's place while it plays, and gives it back
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        activity.binding.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button is hidden while the file plays.
        assertEquals(View.GONE, activity.binding.backButton.getVisibility());
        activity.binding.playButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.backButton.getVisibility());

        // name it, then save: the file stays in filesDir/audio, which the menu lists as my recordings
        activity.binding.copyButton.performClick();
        activity.getNameEditText().setText("Night drive");
        activity.binding.editPackButton.performClick();
        // Saving renames the file within the same folder, with the typed name plus .mp3.
        assertEquals(new File(mp3.getParentFile(), "Night drive.mp3"), activity.audioFile);
        activity.binding.backButton.performClick();
        // The back press starts finishing; polls up to 5 s.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs the rest of the lifecycle before the saved flag and files are checked.
        controller.pause().stop().destroy();
        assertTrue(activity.getSaved());
        assertTrue(activity.audioFile.exists());
        // The old name is gone: the file was moved to the new name, not copied.
        assertFalse(mp3.exists());
        NetMemory.deleteNativeRefs();
    }
}
