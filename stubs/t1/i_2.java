// Stands in for the Google data transport's TransportContext (R8 name): the priority events are sent with.
package t1;

public final class i_2 {
    public final q1.c_2 priority;

    public i_2(q1.c_2 priority) {
        this.priority = priority;
    }
}
