// Stands in for Firebase Crashlytics' report queue (R8 name) as far as its forced send reaches: the transport (h).
package z3;

public final class c_2 {
    public final t1.q_2 h;

    public c_2(t1.q_2 transport) {
        h = transport;
    }
}
