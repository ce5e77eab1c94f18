// Stands in for androidx.work's controller of the network constraint: a state of Boolean.FALSE (not met) holds work back.
package controllers;

import trackers.TaskExecutor;

public class NetworkConstraintController extends ConstraintController {
    public NetworkConstraintController(TaskExecutor executor) {
    }

    @Override
    public boolean isConstrained(Object state) {
        return Boolean.FALSE.equals(state);
    }
}
