// Stands in for androidx.work's ConstraintController: the work specs that need one constraint, the constraint's
// current state (null until known), the tracker told of state changes and a callback told of spec changes.
package controllers;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ConstraintController {
    public final ArrayList matchingWorkSpecs = new ArrayList();
    public Object currentState;
    public ConstraintsController tracker;
    public Callback callback = controller -> { };

    public interface Callback {
        void onStateChanged(ConstraintController controller);
    }

    /** True when the state keeps work from running. */
    public abstract boolean isConstrained(Object state);

    public void replaceWorkSpecs(Collection workSpecIds) {
        matchingWorkSpecs.clear();
        matchingWorkSpecs.addAll(workSpecIds);
        callback.onStateChanged(this);
    }

    public void notifyTracker(ConstraintsController tracker, Object state) {
        currentState = state;
    }
}
