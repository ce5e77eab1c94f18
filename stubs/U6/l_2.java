// Stands in for kotlin.jvm.functions.Function1 under the R8 name that the app's decompiled Java uses.
package U6;

public interface l_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
