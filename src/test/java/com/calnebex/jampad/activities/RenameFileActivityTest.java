/*
 * Renames and deletes a recording from the menu's recordings page. Files are written into
 * filesDir/audio. recordings() waits until the page's AudioFileAdapter holds exactly the expected
 * files in order, and topRowsPopup() binds row 0 by hand and opens its popup. The rename runs in
 * RenameFileActivity, built from the intent that the popup's primary button records on the menu.
 * The menu controller is paused and resumed so the list is read again.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AudioFileAdapter;
import app.dialog.DialogBuilder;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.RenderPlayerItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A recording's popup in the menu opens the rename screen (an empty name is refused, a new one shows in the menu) and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class RenameFileActivityTest {

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, draining the main looper each time, until
     * the adapter's files equal expected, order included. If they never do, the final assertEquals
     * reports the mismatch.
     */
    private static RecyclerView recordings(MenuActivity menu, List<File> expected) throws Exception {
        RecyclerView list = (RecyclerView) ((FrameLayout) menu.getPagerAdapter().views[1]).getChildAt(0);
        for (int i = 0; i < 100 && !expected.equals(((AudioFileAdapter) list.getAdapter()).files); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ((AudioFileAdapter) list.getAdapter()).files);
        return list;
    }

    private static DialogBuilder topRowsPopup(RecyclerView list) {
        // The holder is created and bound for position 0 through the adapter, not taken from the
        // laid-out list, so the popup belongs to the first entry in files.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        RenderPlayerItem item = (RenderPlayerItem) row.itemView;
        // The click on handler_button comes before the popup is read from popupMenuLazy; callers
        // then click buttons in the returned DialogBuilder.
        item.findViewById(R.id.handler_button).performClick();
        return (DialogBuilder) item.popupMenuLazy.getValue();
    }

    @Test
    public void aRecordingsPopupRenamesItRefusingAnEmptyNameAndDeletesIt() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio");
        dir.mkdirs();
        File song = new File(dir, "Beat.mp3");
        Files.write(song.toPath(), new byte[] {1, 2, 3});

        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        RecyclerView list = recordings(menu.get(), Collections.singletonList(song));
        // The popup's primary button starts the rename screen, passing the file's absolute path as
        // the absolutePath extra.
        topRowsPopup(list).findViewById(R.id.primary_button).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(song.getAbsolutePath(), intent.getStringExtra("absolutePath"));

        RenameFileActivity activity = Robolectric.buildActivity(RenameFileActivity.class, intent).setup().get();
        // The edit text opens with the file name without its .mp3 extension.
        assertEquals("Beat", activity.getNameEditText().getText().toString());
        // A name of only spaces counts as empty: the click keeps the screen open, leaves Beat.mp3
        // in place and shows the rename_empty toast.
        activity.getNameEditText().setText("  ");
        activity.binding.view3.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(song.exists());
        assertEquals(activity.getString(R.string.rename_empty), ShadowToast.getTextOfLatestToast());

        activity.getNameEditText().setText("Night drive");
        activity.binding.view3.performClick();
        // A real name finishes the screen and moves the file, so Beat.mp3 is gone and Night
        // drive.mp3 should exist.
        assertTrue(activity.isFinishing());
        assertFalse(song.exists());
        File older = new File(dir, "Beat two.mp3");
        Files.write(older.toPath(), new byte[] {4});
        // A modification time of 1000 ms after the epoch makes this file much older than the
        // renamed one, and the expected list below puts the renamed file first.
        older.setLastModified(1000);
        // Pausing and resuming the menu makes it read the folder again, so both the rename and the
        // new file show up.
        menu.pause().resume();
        File renamed = new File(dir, "Night drive.mp3");
        list = recordings(menu.get(), Arrays.asList(renamed, older));

        // Delete drops the top row's file from the list; the other recording stays listed.
        topRowsPopup(list).findViewById(R.id.delete_button).performClick();
        // Delete removes the file from disk as well as from the list.
        assertFalse(renamed.exists());
        recordings(menu.get(), Collections.singletonList(older));
    }
}
