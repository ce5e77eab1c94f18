// Stands in for Firebase Performance's TraceMetric builder (R8 name): g() builds a metric with the name set.
package h4;

public final class K_2 extends com.google.protobuf.u_2 {
    public String name;

    @Override
    public Object g() {
        return new N_2(name);
    }
}
