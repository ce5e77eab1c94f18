/*
 * Callbacks for a state change and for a reset.
 */
package app.state;

import base.Listener;
import events.StateChange;

public interface StateListener extends Listener {
    void onStateChanged(StateChange change);
    void onReset();
}
