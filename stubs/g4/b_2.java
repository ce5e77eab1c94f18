// Stands in for Firebase Performance's pending event (R8 name): the message (a) and the process state (b).
package g4;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object message, Object state) {
        a = message;
        b = state;
    }
}
