/*
 * Tests MainActivity, the beat editor, on a pack opened directly in the engine. openPack writes a
 * small base to a temporary folder, opens it with NetMemory, and opens the Test pack's project
 * file. startEditor then turns the tutorial off and builds the editor for "Test". Each test acts
 * through the editor's views and callbacks and reads results from the shared Audio.INSTANCE,
 * covering grid and playback, steps surviving a project reopen, MIDI import, export, clear and
 * import via LoadingActivity, and microphone-gated voice recording. NetMemory.deleteNativeRefs is
 * called after each test.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.billing.AppFlags;
import app.billing.PackCatalog;
import app.dialog.AlertDialogWrapper;
import app.editor.cell.TrackCell;
import app.editor.tutorial.PadRowView;
import app.ui.scroll.ScrollContainer;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The beat editor on a loaded pack: the song's grid, the pattern editor sheet, the menu's project export. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a fresh folder for each test, holding the base, voice and import files, and
     * deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Audio audio = Audio.INSTANCE;

    @After
    public void tearDown() {
        NetMemory.deleteNativeRefs();
    }

    /** Opens a pack base (engine.c's format, one short tone in slot 0) and the pack's project, as LoadingActivity does. */
    private void openPack() throws Exception {
        // The header is 24 bytes: 4 for the magic plus five ints, matching 8 + 16. The 1000 shorts
        // that follow fill the remaining 2000.
        ByteBuffer base = ByteBuffer.allocate(8 + 16 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        base.put("JPB1".getBytes()).putInt(1).putInt(0).putInt(22050).putInt(1).putInt(1000);
        // Each frame is a sine step of 0.1 radians scaled to ±20000, which stays inside the 16-bit
        // range of ±32767.
        for (int i = 0; i < 1000; i++) base.putShort((short) (Math.sin(i * 0.1) * 20000));
        File file = new File(tmp.getRoot(), "pack.mp3.base");
        Files.write(file.toPath(), base.array());
        // The voice and import paths lie inside the temp folder, which is why the recording test
        // later finds voice0 there. A false return fails the test at this point.
        assertTrue(NetMemory.openPackBase(file.getPath(), tmp.getRoot() + "/voice", tmp.getRoot() + "/import"));
        File project = PackCatalog.findPack("Test").saveFile.getFile(RuntimeEnvironment.getApplication());
        // The project's directory may not exist in a fresh run, so it is created before
        // openProject.
        project.getParentFile().mkdirs();
        NetMemory.openProject(project.getPath());
    }

    private MainActivity startEditor() throws Exception {
        openPack();
        // The tutorial flag is turned off so the editor opens directly on the pack.
        AppFlags.tutorialEnabled.set(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pack", "Test");
        // The controller is kept in a field so the import test can pause and resume the editor
        // around LoadingActivity.
        editorController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return editorController.get();
    }

    private org.robolectric.android.controller.ActivityController<MainActivity> editorController;

    /**
     * The sheet's cells form a container of row containers. Index 0 of a row is not a step, so
     * step s sits at index s + 1.
     */
    private static PadRowView pad(PatternEditorSheet sheet, int row, int step) {
        ScrollContainer rows = PatternEditorRecycler.recyclerOf(sheet.getCellsMap());
        return (PadRowView) ((ScrollContainer) rows.items.get(row)).items.get(step + 1);
    }

    @Test
    public void theEditorOpensOnTheLoadedPackAndPlays() throws Exception {
        MainActivity editor = startEditor();
        assertFalse(editor.isFinishing());
        assertTrue(editor.binding.packInfo.getText().toString().startsWith("Test"));
        assertEquals(7, editor.binding.tracksRecycler.getTrackCount());
        assertEquals(240, editor.binding.tracksRecycler.getColumnCount());
        // the track grid ends on the banner's top; the pattern sheet rests collapsed above the banner, its
        // selectors showing
        shadowOf(Looper.getMainLooper()).idle();
        int[] banner = new int[2], grid = new int[2], selector = new int[2];
        editor.getBannerView().getLocationInWindow(banner);
        editor.binding.tracksRecycler.getLocationInWindow(grid);
        // In window coordinates, the grid's top plus its height must not pass the banner's top.
        assertTrue(grid[1] + editor.binding.tracksRecycler.getHeight() <= banner[1]);
        PatternEditorSheet sheet = editor.binding.editorSheet;
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getBottomSheetBehavior().getState());
        assertFalse(sheet.isOpen());
        sheet.binding.patternSelector.getLocationInWindow(selector);
        // The selector must start below the grid's top and end at or above the banner's top.
        assertTrue(selector[1] > grid[1] && selector[1] + sheet.binding.patternSelector.getHeight() <= banner[1]);
        // a finger on the Pads icon opens the pad description
        View icon = editor.findViewById(R.id.main_side_button);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The down and up go to speedBarLeft at the icon's left and top plus 5 px, so the
            // touch passes through the parent's dispatch the way a finger's would.
            editor.binding.speedBarLeft.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, icon.getLeft() + 5, icon.getTop() + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The tap shows the pad description dialog held by lazyFooter.
        assertTrue(((AlertDialogWrapper) editor.lazyFooter.getValue()).isShowing());

        audio.setPadTouched(0, 0);
        // Tapping grid cell (1, 0) must switch on the engine's track pattern state at (0, 0).
        TrackCell cell = editor.binding.tracksRecycler.getCell(1, 0);
        cell.onTap.invoke(cell);
        assertTrue(audio.getTrackPatternState(0, 0));
        editor.binding.playButton.performClick();
        // Half a second of playback gives the engine time to advance before its iteration count is
        // read.
        Thread.sleep(500);
        editor.binding.tracksRecycler.draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)));
        assertTrue(audio.getTrackIteration() > 0);
        assertTrue(cell.getPlayStep() >= 0);
        // A second click on the play button stops playback.
        editor.binding.playButton.performClick();

        // One tap on 176 on the BPM wheel turns the wheel there, and the engine keeps 176
        app.ui.scroll.ScrollItem bpm176 = (app.ui.scroll.ScrollItem) ((ScrollContainer) editor.binding.gradientBar.getDrawable()).items.get(82);
        bpm176.onTap.invoke(bpm176);
        // The wheel is drawn 400 times so its movement can run to the end before the engine's BPM
        // is read.
        for (int frame = 0; frame < 400; frame++) editor.binding.gradientBar.draw(new Canvas(Bitmap.createBitmap(160, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(176, audio.getBPMTime());
    }

    @Test
    public void stepsSetInTheSheetOutliveTheSheetAndTheProject() throws Exception {
        MainActivity editor = startEditor();
        PatternEditorSheet sheet = editor.binding.editorSheet;
        // A placed cell's "edit" opens the sheet on its group and pattern (group 0, pattern B)
        editor.binding.tracksRecycler.getOnEditButtonClick().invoke(0, 1);
        assertTrue(sheet.isOpen());
        assertEquals(1, audio.getSelectedPattern());
        // Row 2, step 4 is read from item 5 of the row container.
        PadRowView step = pad(sheet, 2, 4);
        step.onTap.invoke(step);
        assertTrue(step.getExpanded());
        // The tap records the step in the engine at the same (2, 4).
        assertTrue(audio.getPadRecordState(2, 4));
        sheet.binding.playGroupLayout.performClick(); // the whole play layout plays, as its button does
        assertTrue(audio.getSelectedPatternState());

        // Pattern A is chosen (accepting B), then the sheet closes and opens again on B
        sheet.binding.patternSelector.setSelectIndex(0);
        // After the click the selected pattern no longer reports playing.
        sheet.binding.patternSelector.performClick();
        assertFalse(audio.getSelectedPatternState());
        sheet.togglePatternSheet();
        // Idling lets the sheet finish closing before isOpen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isOpen());
        editor.binding.tracksRecycler.getOnEditButtonClick().invoke(0, 1);
        // On reopening, step 4 is still set and its neighbour step 5 is not.
        assertTrue(pad(sheet, 2, 4).getExpanded());
        assertFalse(pad(sheet, 2, 5).getExpanded());

        // Leaving the editor saves the project; the pack opened again has the step
        editor.finish();
        // openPack reopens the base and project from disk, so the step can only come from what
        // finish() saved.
        openPack();
        audio.setSelectedGroup(0);
        // Group 0 and pattern 1 (B) are selected again to read the step set earlier.
        audio.setSelectedPattern(1);
        assertTrue(audio.getPadRecordState(2, 4));
    }

    @Test
    public void theSheetsImportMidiFillsThePatternFromThePacksMidi() throws Exception {
        // One track at 96 ticks a quarter: note 36 on step 0, note 38 on step 4
        byte[] midi = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 12,
                0, (byte) 0x99, 36, 100, 48, (byte) 0x99, 38, 100, 0, (byte) 0xFF, 0x2F, 0};
        // The MIDI is written to the Test pack's storage before the editor opens, and the import
        // reads it from there.
        Files.write(PackCatalog.findPack("Test").getStorage().resolveFile(RuntimeEnvironment.getApplication()).toPath(), midi);
        MainActivity editor = startEditor();
        // Edit on cell (1, 2) opens the sheet. Step 4 of row 1 starts unset, so the import is what
        // sets it.
        editor.binding.tracksRecycler.getOnEditButtonClick().invoke(1, 2);
        assertFalse(audio.getPadRecordState(1, 4));
        editor.binding.editorSheet.binding.settingsButton.performClick();
        // The import action is in the popup that the settings button opens, found as the latest
        // popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_import_midi).performClick();
        assertTrue(audio.getPadRecordState(0, 0));
        assertTrue(audio.getPadRecordState(1, 4));
    }

    @Test
    public void theMenuExportsClearsAndImportsTheProject() throws Exception {
        MainActivity editor = startEditor();
        audio.setPadTouched(0, 0);
        // Two patterns are placed on the grid; clear must remove them and import must bring them
        // back.
        editor.binding.tracksRecycler.addPattern(1, 0);
        editor.binding.tracksRecycler.addPattern(3, 8);
        View menu = ((AlertDialogWrapper) editor.lazyMenu.getValue()).getContentView();
        menu.findViewById(R.id.menu_export).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and the file travels as its
        // EXTRA_STREAM.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri exported = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Test.jp", exported.getLastPathSegment());
        // The exported file in the cache directory, named after the pack, is later handed back as
        // the picked file.
        File jp = new File(editor.getCacheDir(), "Test.jp");

        menu.findViewById(R.id.menu_clear).performClick();
        // Clear drops both the engine's state at (2, 8) and grid cell (3, 8).
        assertFalse(audio.getTrackPatternState(2, 8));
        assertFalse(editor.binding.tracksRecycler.getCell(3, 8).getActive());

        // Import: the picked file goes through LoadingActivity back into the editor
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("application/octet-stream");
        // A resolver entry for ACTION_GET_CONTENT gives the import menu item a picker to start.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "files";
        picker.activityInfo.name = "files.Picker";
        picker.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(pick, picker);
        menu.findViewById(R.id.menu_import).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // The picker's result hands back the exported file's URI, as a file picker would.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jp)));
        // The editor responds by starting LoadingActivity for a result, with load_project set.
        Intent load = shadow.getNextStartedActivityForResult().intent;
        assertTrue(load.getBooleanExtra("load_project", false));
        editorController.pause(); // the loading screen covers the editor
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, load).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading screen must end with RESULT_OK, and that result is passed back to the editor
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        editorController.resume();
        // Once the result reaches the editor, the grid reflects the imported project: cells (3, 8)
        // and (1, 0) are active again.
        shadow.receiveResult(load, Activity.RESULT_OK, null);
        assertTrue(audio.getTrackPatternState(2, 8));
        assertTrue(editor.binding.tracksRecycler.getCell(3, 8).getActive());
        assertTrue(editor.binding.tracksRecycler.getCell(1, 0).getActive());
    }

    @Test
    public void aVoiceTakeIsRecordedAndSavedOnlyWithTheMicrophonePermission() throws Exception {
        MainActivity editor = startEditor();
        PatternEditorSheet sheet = editor.binding.editorSheet;
        // The sheet opens on (5, 0), then the record window is opened from the settings popup.
        editor.binding.tracksRecycler.getOnEditButtonClick().invoke(5, 0);
        sheet.binding.settingsButton.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.action_window_record).performClick();
        // The record button is looked up by its tag inside the latest popup.
        View record = app.getLatestPopupWindow().getContentView().findViewWithTag("recordButton");

        // Denied: nothing records and a toast says so
        record.performClick();
        // The first press requests RECORD_AUDIO with the sheet's request code.
        assertEquals(PatternEditorSheet.RECORD_PERMISSION_REQUEST, shadowOf(editor).getLastRequestedPermission().requestCode);
        // The denial is delivered by hand with request code 114, and the editor answers it with
        // the toast checked next.
        editor.onRequestPermissionsResult(114, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed to record audio.", ShadowToast.getTextOfLatestToast());
        assertFalse(audio.isVoiceRecording());

        // Granted: a take, stopped by the same button; SaveVoiceActivity stores it in voice slot 0
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.performClick();
        assertTrue(audio.isVoiceRecording());
        // 300 ms of recording gives the take some length.
        Thread.sleep(300);
        record.performClick();
        assertFalse(audio.isVoiceRecording());
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(editor).getNextStartedActivity();
        // The save screen is started for voice slot 0.
        assertEquals(0, save.getIntExtra("voice_index", -1));
        SaveVoiceActivity saver = Robolectric.buildActivity(SaveVoiceActivity.class, save).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saver.isFinishing());
        // The slot-0 file is under the voice path given to openPackBase and must hold more than 24
        // bytes.
        assertTrue(new File(tmp.getRoot(), "voice0").length() > 24);
        assertTrue(audio.isVoxExists(0));
    }
}
