package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenameFileActivityTest {

    private RenameFileActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenameFileActivity.class)
                .putExtra("absolutePath", file.getAbsolutePath());
        return Robolectric.buildActivity(RenameFileActivity.class, intent).setup().get();
    }

    @Test
    public void refusesAnEmptyNameAndRenamesOtherwise() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio");
        dir.mkdirs();
        File song = new File(dir, "Beat.mp3");
        Files.write(song.toPath(), new byte[] {1, 2, 3});

        RenameFileActivity activity = open(song);
        assertEquals("Beat", activity.getNameEditText().getText().toString());
        activity.getNameEditText().setText("  ");
        activity.binding.view3.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(song.exists());
        assertEquals(activity.getString(com.calnebex.jampad.R.string.rename_empty), ShadowToast.getTextOfLatestToast());

        activity.getNameEditText().setText("Night drive");
        activity.binding.view3.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(song.exists());
        assertTrue(new File(dir, "Night drive.mp3").exists());
    }
}
