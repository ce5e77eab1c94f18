/*
 * Lays out a 400 px wide bar and sets both the pattern volume and the bar offset to 0.5. It then
 * sends a down and moves through dispatchTouchEvent. The volume shifts by the drag distance as a
 * fraction of the width and stops at 1.
 */
package com.calnebex.jampad.components.slider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calnebex.jampad.data.Audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging the pattern editor's volume bar sets the selected pattern's volume in the engine. */
@RunWith(RobolectricTestRunner.class)
public class VolumeRectTest {
    private static void touch(VolumeRect bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is held at 10; only x drives the bar.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
        bar.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void dragSetsThePatternVolumeAndClampsAtTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeRect bar = new VolumeRect(activity, null);
        bar.layout(0, 0, 400, 100);
        Audio.INSTANCE.setActivePatternVolume(0.5f);
        // The offset matches the engine volume, so the drag starts from 0.5.
        bar.setOffset(0.5f);

        touch(bar, MotionEvent.ACTION_DOWN, 100f);
        touch(bar, MotionEvent.ACTION_MOVE, 200f);
        // 100 px of a 400 px bar is +0.25: 0.5 + 0.25 = 0.75.
        assertEquals(0.75f, Audio.INSTANCE.getActivePatternVolume(), 1e-4f);

        touch(bar, MotionEvent.ACTION_MOVE, 400f);
        // 300 px from the down point is +0.75: 0.5 + 0.75 = 1.25, held at 1.
        assertEquals(1f, Audio.INSTANCE.getActivePatternVolume(), 1e-4f);
        touch(bar, MotionEvent.ACTION_UP, 400f);
    }
}
