// Stands in for the (unidentified) SDK state-change event that app.state.StateListener receives: a marker.
package events;

public interface StateChange {
}
