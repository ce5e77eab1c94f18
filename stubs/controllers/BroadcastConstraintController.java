// Stands in for androidx.work's controller of a broadcast-driven constraint (battery charging, battery not low, storage not low...; the kind says which): a state of Boolean.FALSE (not met) holds work back.
package controllers;

import android.content.Context;
import config.TaskConfiguration;

public class BroadcastConstraintController extends ConstraintController {
    public BroadcastConstraintController(Context context, TaskConfiguration configuration, int kind) {
    }

    @Override
    public boolean isConstrained(Object state) {
        return Boolean.FALSE.equals(state);
    }
}
