// Stands in for kotlin.jvm.internal.Intrinsics (and the kotlin.Result helpers) under the R8 name that the app's
// decompiled Java calls: each method hands on to the Kotlin runtime.
package U5;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class Z_2 {
    private Z_2() {
    }

    /** Intrinsics.areEqual */
    public static boolean e(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Intrinsics.checkNotNull */
    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter */
    public static void k(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.stringPlus, the text first: prefix + value */
    public static String p0(Object value, String prefix) {
        return Intrinsics.stringPlus(prefix, value);
    }

    /** ResultKt.throwOnFailure */
    public static void r0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void s0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** ResultKt.createFailure: the failed result (a kotlin.Result.Failure, see I6.k_2) */
    public static Object x(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
