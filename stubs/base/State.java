// Stands in for the (unidentified) SDK state type that app.state.EmptyState implements: a marker.
package base;

public interface State {
}
