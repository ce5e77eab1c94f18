// Stand-in for Firebase Performance's AndroidLogger under its R8 name: one shared instance.
package a4;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 d() {
        return INSTANCE;
    }
}
