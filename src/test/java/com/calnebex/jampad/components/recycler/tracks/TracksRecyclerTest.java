/*
 * setUp writes a one-slot pack base into a temporary folder, opens it and an empty project in the
 * native engine, sets the tempo, selects group 0, pattern 0, and touches one pad. It then lays the
 * grid out at 1200×800 in an activity. The tests drive cells through their onTap callbacks and
 * check both the cell and the engine's track state, so grid and engine must agree. tearDown stops
 * playback and frees the native refs, so each test opens its own base.
 */
package com.calnebex.jampad.components.recycler.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.editor.cell.TrackCell;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's track grid on the engine: placing patterns, the play head, the premium columns. */
@RunWith(RobolectricTestRunner.class)
public class TracksRecyclerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Audio audio = Audio.INSTANCE;
    private Activity activity;
    private TracksRecycler grid;

    @Before
    public void setUp() throws Exception {
        // A pack base (engine.c's format) with one short tone in slot 0
        ByteBuffer base = ByteBuffer.allocate(8 + 16 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        // After the four-byte tag: one slot, then that slot's index 0, 22050 Hz, 1 channel and
        // 1000 frames.
        base.put("JPB1".getBytes()).putInt(1).putInt(0).putInt(22050).putInt(1).putInt(1000);
        // sin × 20000 stays within the short range.
        for (int i = 0; i < 1000; i++) base.putShort((short) (Math.sin(i * 0.1) * 20000));
        File file = new File(tmp.getRoot(), "pack.mp3.base");
        Files.write(file.toPath(), base.array());
        // Frees any base an earlier test left open in this JVM before opening the new one.
        NetMemory.deleteNativeRefs();
        assertTrue(NetMemory.openPackBase(file.getPath(), tmp.getRoot() + "/voice", tmp.getRoot() + "/import"));
        NetMemory.openProject(new File(tmp.getRoot(), "project.save").getPath());
        audio.setBPMTime(120);
        audio.setSelectedGroup(0);
        audio.setSelectedPattern(0);
        // Gives the selected pattern a touched pad before any test places it.
        audio.setPadTouched(0, 0);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new TracksRecycler(activity, null);
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 800);
    }

    @After
    public void tearDown() {
        audio.stopTrackPlaying();
        NetMemory.deleteNativeRefs();
    }

    private int playStepAfterDraw(TrackCell cell) {
        // Drawing refreshes the cell's play step from the engine; each call uses a new bitmap.
        grid.draw(new Canvas(Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)));
        return cell.getPlayStep();
    }

    @Test
    public void placingAPatternAndPressingPlayMovesThePlayHead() throws Exception {
        // Grid row 1 is engine track 0, as the engine check below shows.
        TrackCell cell = grid.getCell(1, 0);
        cell.onTap.invoke(cell);
        assertTrue(cell.getActive());
        assertTrue(audio.getTrackPatternState(0, 0));
        // Column 1 is hidden because the placed pattern covers it.
        assertEquals(View.GONE, grid.getCell(1, 1).visibility);

        // Playback needs the native player; the assert fails if it cannot be created.
        assertTrue(NetMemory.createAudioPlayer());
        audio.startTrackPlaying();
        grid.setPlaying(true);
        // The engine plays on its own thread; the 300 ms and 500 ms pauses give it time to
        // advance, so the second step must be larger.
        Thread.sleep(300);
        int first = playStepAfterDraw(cell);
        Thread.sleep(500);
        int later = playStepAfterDraw(cell);
        assertTrue("play head at " + first + " then " + later, first >= 0 && later > first);
    }

    @Test
    public void columnsFrom120AskForPremium() {
        // Row 2 is engine track 1, as the checks below use; column 120 is the first locked one.
        TrackCell locked = grid.getCell(2, 120);
        assertFalse(locked.getEnabled());
        locked.onTap.invoke(locked);
        assertFalse(audio.getTrackPatternState(1, 120));
        // A tap on a locked cell opens the premium screen instead of placing a pattern.
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calnebex.jampad.activities.PremiumActivity", offer.getComponent().getClassName());

        // A pattern that would reach into column 120 does not fit
        grid.addPattern(2, 118);
        assertFalse(grid.getCell(2, 118).getActive());
        assertFalse(audio.getTrackPatternState(1, 118));
    }

    @Test
    public void aPlacedCellTakesTheChosenEffectAndThePanelsParameters() {
        TrackCell cell = grid.getCell(1, 0);
        // The second tap on the placed cell opens its popup menu, read back through the shadow
        // application.
        cell.onTap.invoke(cell);
        cell.onTap.invoke(cell);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.effects).performClick();
        View popup = grid.getPopupEffects().getContentView();
        ((SelectorLinearLayout) popup.findViewById(R.id.effect_selector)).setSelectIndex(1);
        popup.findViewById(R.id.effect_toggle).performClick();
        assertTrue(audio.getTrackPatternEffectEnabled(0, 0, 1));
        assertTrue(cell.getFxEnabled());

        View panel = popup.findViewById(R.id.effects_panel);
        // Sized by hand so the touch maps to fractions from the top-left: x 75/300 = 0.25, y
        // 120/150 = 0.8.
        panel.layout(0, 0, 300, 150);
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 75, 120, 0));
        assertEquals(0.25f, audio.getPatternEffectXParam(0, 0, 1), 0.01f);
        assertEquals(0.8f, audio.getPatternEffectYParam(0, 0, 1), 0.01f);
    }
}
