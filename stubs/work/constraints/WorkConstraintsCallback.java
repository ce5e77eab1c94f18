// Stands in for androidx.work's WorkConstraintsCallback: told which work specs' constraints changed.
package work.constraints;

import java.util.List;

public interface WorkConstraintsCallback {
    void onConstraintsChanged(List workSpecIds);
}
