// Stands in for androidx.work's controller of a battery constraint: a state of Boolean.FALSE (not met) holds work back.
package controllers;

import trackers.TaskExecutor;

public class BatteryConstraintController extends ConstraintController {
    public BatteryConstraintController(TaskExecutor executor) {
    }

    @Override
    public boolean isConstrained(Object state) {
        return Boolean.FALSE.equals(state);
    }
}
