/*
 * Combines seven constraint controllers and answers whether a given work spec id is held back by
 * any of them. Five are broadcast-driven controllers built with different kind codes; the other
 * two are a network and a battery controller. Every method runs under one shared lock, so spec
 * replacement, resets, queries and callback notifications never interleave. replaceWorkSpecs
 * detaches this tracker from every controller, hands them all the new specs, then reattaches it.
 * notifyListener forwards a list to the optional callback.
 */
package work.constraints;

import logging.Logger;

import controllers.BatteryConstraintController;
import controllers.BroadcastConstraintController;
import controllers.ConstraintController;
import controllers.ConstraintsController;
import controllers.NetworkConstraintController;

import trackers.TaskExecutor;
import trackers.TrackerDependencies;

import config.TaskConfiguration;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintsController {

    /**
     * Tag for the debug message logged when a controller blocks a work spec.
     */
    public static final String TAG = Logger.createTag("WorkConstraintsTracker");

    public final WorkConstraintsCallback callback;

    public final ConstraintController[] trackers;

    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskConfiguration taskConfiguration, WorkConstraintsCallback workConstraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = workConstraintsCallback;
        // Array order sets the order isConstrained checks controllers in, so the first match
        // decides which controller is logged.
        ConstraintController[] constraintControllers = new ConstraintController[7];
        constraintControllers[0] = new BroadcastConstraintController(applicationContext, taskConfiguration, 0);
        constraintControllers[1] = new BroadcastConstraintController(applicationContext, taskConfiguration, 1);
        constraintControllers[2] = new BroadcastConstraintController(applicationContext, taskConfiguration, 4);
        constraintControllers[3] = new BroadcastConstraintController(applicationContext, taskConfiguration, 2);
        constraintControllers[4] = new BroadcastConstraintController(applicationContext, taskConfiguration, 3);
        // The network and battery controllers each get their executor from a separate
        // TrackerDependencies.create call.
        constraintControllers[5] = new NetworkConstraintController((TaskExecutor) TrackerDependencies.create(applicationContext, taskConfiguration).taskExecutor);
        constraintControllers[6] = new BatteryConstraintController((TaskExecutor) TrackerDependencies.create(applicationContext, taskConfiguration).taskExecutor);
        this.trackers = constraintControllers;
        this.lock = new Object();
    }

    /**
     * Returns false at the first controller that has a state, judges it constrained and lists this
     * id; returns true otherwise, including before any controller has a state.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                Object state = constraintController.currentState;
                // A null state means the controller has nothing to judge yet, so it is skipped.
                if (state != null && constraintController.isConstrained(state) && constraintController.matchingWorkSpecs.contains(workSpecId)) {
                    Logger logger = Logger.get();
                    logger.debug(TAG, "Work " + workSpecId + " constrained by " + constraintController.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void notifyListener(ArrayList arrayList) {
        synchronized (this.lock) {
            WorkConstraintsCallback workConstraintsCallback = this.callback;
            // A null callback is allowed; the list is then dropped.
            if (workConstraintsCallback != null) {
                workConstraintsCallback.onConstraintsChanged(arrayList);
            }
        }
    }

    /**
     * Three passes run under the lock. First, each attached controller is detached and notified
     * with a null tracker. Next, every controller receives the new specs. Last, each controller is
     * reattached and notified with its current state. As a result, no controller is attached to
     * this tracker while its spec list is replaced.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                if (constraintController.tracker != null) {
                    constraintController.tracker = null;
                    constraintController.notifyTracker(null, constraintController.currentState);
                }
            }
            for (ConstraintController constraintController : this.trackers) {
                constraintController.replaceWorkSpecs(workSpecs);
            }
            for (ConstraintController constraintController : this.trackers) {
                if (constraintController.tracker != this) {
                    constraintController.tracker = this;
                    constraintController.notifyTracker(this, constraintController.currentState);
                }
            }
        }
    }

    public final void resetTrackers() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                ArrayList arrayList = constraintController.matchingWorkSpecs;
                // Only controllers that had matching specs are cleared and report a state change;
                // empty ones are left alone and stay silent.
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                    constraintController.callback.onStateChanged(constraintController);
                }
            }
        }
    }
}
