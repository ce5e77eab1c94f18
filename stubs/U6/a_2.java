// Stands in for kotlin.jvm.functions.Function0 under the R8 name that the app's decompiled Java uses.
package U6;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
