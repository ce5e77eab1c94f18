// Stand-in for Google UMP's lazy component provider (obfuscated t2.U_2): i_5() returns the instance.
package t2;

public class U_2 {
    private final Object instance;

    public U_2(Object instance) {
        this.instance = instance;
    }

    public Object i_5() {
        return instance;
    }
}
