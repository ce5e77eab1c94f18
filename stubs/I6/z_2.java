// Stands in for kotlin.Unit under the R8 name that the app's decompiled Java uses: a = Unit.INSTANCE.
package I6;

public final class z_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private z_2() {
    }
}
