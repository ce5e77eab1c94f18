/*
 * Robolectric tests for shake detection and for WorkConstraintsTracker. The sensor test feeds the
 * listener built SensorEvents and counts how many times its callback runs. The work test registers
 * one id, pushes one constraint value through a tracker and resets, checking after each step which
 * ids count as constrained.
 */
package libs;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorEvent;

import app.div.binding.RewardedShowTask;
import app.sensor.ShakeListener;

import config.TaskConfiguration;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.constraints.WorkConstraintsTracker;

@RunWith(RobolectricTestRunner.class)
public class SensorAndWorkTest {
    /**
     * SensorEvent has no public constructor, so reflection builds one with room for three values
     * and fills them with x, y and z.
     */
    private static SensorEvent event(float x, float y, float z) throws Exception {
        Constructor<SensorEvent> constructor = SensorEvent.class.getDeclaredConstructor(int.class);
        constructor.setAccessible(true);
        SensorEvent event = constructor.newInstance(3);
        event.values[0] = x;
        event.values[1] = y;
        event.values[2] = z;
        return event;
    }

    @Test
    public void firesOnlyPastTheThreshold() throws Exception {
        int[] shakes = {0};
        ShakeListener listener = new ShakeListener();
        listener.callback = new RewardedShowTask((Runnable) () -> shakes[0]++, 0, null);
        // A reading with gravity on z alone must not fire; the next one, with large x and y, must
        // fire, so the count ends at 1.
        listener.onSensorChanged(event(0f, 0f, 9.81f));
        listener.onSensorChanged(event(20f, 10f, 9.81f));
        assertEquals(1, shakes[0]);
    }

    @Test
    public void workIsHeldBackOnlyByAnUnmetConstraintItNeeds() {
        // Runnable::run runs each task on the calling thread, so tracker updates finish before the
        // next assertion.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(RuntimeEnvironment.getApplication(),
                new TaskConfiguration(Runnable::run), ids -> { });
        // A registered id counts as constrained until a tracker reports a value that releases it.
        tracker.replaceWorkSpecs(Collections.singletonList("upload"));
        assertTrue(tracker.isConstrained("upload"));
        // Reporting FALSE through the sixth tracker frees "upload", while "other" was never
        // registered and stays constrained. After resetTrackers, "upload" is constrained again.
        tracker.trackers[5].notifyTracker(tracker, Boolean.FALSE);
        assertFalse(tracker.isConstrained("upload"));
        assertTrue(tracker.isConstrained("other"));
        tracker.resetTrackers();
        assertTrue(tracker.isConstrained("upload"));
    }
}
