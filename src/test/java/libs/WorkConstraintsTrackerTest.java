package libs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import config.TaskConfiguration;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.constraints.WorkConstraintsTracker;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    @Test
    public void workIsHeldBackOnlyByAnUnmetConstraintItNeeds() {
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(RuntimeEnvironment.getApplication(),
                new TaskConfiguration(Runnable::run), ids -> { });
        tracker.replaceWorkSpecs(Collections.singletonList("upload"));
        assertTrue(tracker.isConstrained("upload"));
        tracker.trackers[5].notifyTracker(tracker, Boolean.FALSE);
        assertFalse(tracker.isConstrained("upload"));
        assertTrue(tracker.isConstrained("other"));
        tracker.resetTrackers();
        assertTrue(tracker.isConstrained("upload"));
    }
}
