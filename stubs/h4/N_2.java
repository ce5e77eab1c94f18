// Stands in for Firebase Performance's TraceMetric message (R8 name).
package h4;

public final class N_2 {
    public final String name;

    public N_2(String name) {
        this.name = name;
    }
}
