/*
 * Builds the bar in an activity, sets it to 120, lays it out at 900×60 and draws it. Drawing is
 * what pushes the centred cell's value into the engine tempo. The first test scrolls the wheel by
 * pixel offsets and redraws. The second taps the cell that shows "120" and checks that ten later
 * frames neither change the tempo nor start tracking.
 */
package com.calnebex.jampad.components.recycler.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.ui.scroll.ScrollContainer;
import app.ui.scroll.ScrollItem;
import app.ui.text.TextCell;
import com.calnebex.jampad.data.Audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor's BPM bar: the centred value is the engine's tempo, from 20 to 200 in steps of 2. */
@RunWith(RobolectricTestRunner.class)
public class BpmRecyclerTest {
    /**
     * One 900×60 bitmap, the bar's size, shared by every draw in a test.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(900, 60, Bitmap.Config.ARGB_8888));

    private BpmRecycler drawnAt120() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BpmRecycler bar = new BpmRecycler(activity, null);
        bar.setBpm(120);
        bar.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 900, 60);
        bar.draw(canvas);
        return bar;
    }

    @Test
    public void theCentredValueSetsTheTempo() {
        BpmRecycler bar = drawnAt120();
        assertEquals(120, Audio.INSTANCE.getBPMTime());

        // Ten cells further: 20 BPM more. The bar ends at 200.
        ScrollContainer wheel = (ScrollContainer) bar.getDrawable();
        // Assumes cells 100 px apart, each 2 BPM: 120 + 10 × 2 = 140.
        wheel.horizontalScroller.scrollTo(wheel.horizontalScroller.offset() + 10 * 100f);
        bar.draw(canvas);
        assertEquals(140, Audio.INSTANCE.getBPMTime());
        // Far past the end; the bar stops at its last cell, so the centred value is 200.
        wheel.horizontalScroller.scrollTo(1e6f);
        bar.draw(canvas);
        assertEquals(200, Audio.INSTANCE.getBPMTime());
    }

    @Test
    public void aTapOnTheCentredValueKeepsTheTempo() {
        BpmRecycler bar = drawnAt120();
        for (Object item : ((ScrollContainer) bar.getDrawable()).items) {
            // Only the cell showing "120", the one already centred, is tapped.
            if ("120".equals(((TextCell) item).getText())) ((ScrollItem) item).onTap.invoke(item);
        }
        // Several frames, so any scroll the tap set off would show up as a tempo change or as
        // tracking.
        for (int frame = 0; frame < 10; frame++) {
            bar.draw(canvas);
            assertEquals(120, Audio.INSTANCE.getBPMTime());
            assertFalse(bar.getTracking());
        }
    }
}
