// Stands in for androidx's FragmentController under its obfuscated name: the host's fragment manager in i.
package androidx.fragment.app;

public class D_2 {
    public final V_2 i;

    public D_2(V_2 fragmentManager) {
        this.i = fragmentManager;
    }
}
