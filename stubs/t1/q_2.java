// Stands in for the Google data transport's TransportImpl (R8 name): a gives the context for a priority.
package t1;

public final class q_2 {
    public final Destination a = new Destination();

    public static final class Destination {
        public i_2 c(q1.c_2 priority) {
            return new i_2(priority);
        }
    }
}
