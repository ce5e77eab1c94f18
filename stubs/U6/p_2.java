// Stands in for kotlin.jvm.functions.Function2 under the R8 name that the app's decompiled Java uses.
package U6;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
