// Stand-in for Google UMP's lazy component provider under the name app/billing/ConsentManager uses; the same
// provider as t2.U_2.
package consent.internal;

public class LazyProvider extends t2.U_2 {
    public LazyProvider(Object instance) {
        super(instance);
    }

    public Object get() {
        return i_5();
    }
}
