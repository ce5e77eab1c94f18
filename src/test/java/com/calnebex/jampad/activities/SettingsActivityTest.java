/*
 * Builds the settings screen twice to check that the lock-screen switch survives a new activity
 * instance through AppFlags.LOCK_SCREEN. It then checks that clicking
 * SETTINGS_DEBUG_LOGGING_BUTTON deletes everything under filesDir, including a nested audio file.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.AppFlags;
import com.calnebex.jampad.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void aSwitchIsKeptAcrossARestartAndTheDeleteButtonEmptiesTheAppsFiles() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.SETTINGS_SCREEN_LOCK_SWITCH).performClick();
        // The click writes the flag at once; the second instance below must read it back into the
        // switch.
        assertTrue(AppFlags.LOCK_SCREEN.get());
        settings.finish();

        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.SETTINGS_SCREEN_LOCK_SWITCH)).isChecked());

        new File(settings.getFilesDir(), "audio").mkdirs();
        new File(settings.getFilesDir(), "audio/My Beat.mp3").createNewFile();
        settings.findViewById(R.id.SETTINGS_DEBUG_LOGGING_BUTTON).performClick();
        File[] left = settings.getFilesDir().listFiles();
        // listFiles returns null if the directory itself is gone, which this check also treats as
        // empty.
        assertEquals(0, left == null ? 0 : left.length);
    }
}
