// Stands in for the (unidentified) SDK listener type that app.state.StateListener extends: a marker.
package base;

public interface Listener {
}
