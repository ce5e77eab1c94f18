// Stand-in for GMS measurement's user-property setter.
package app.install;

public interface EventRecorder {
    void recordValue(String name, String origin, Object value, long time);
}
