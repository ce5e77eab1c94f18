// Stands in for kotlin.jvm.internal.Intrinsics (with kotlin.ResultKt merged in) under the obfuscated name U5.Z_2:
// each member hands on to the real Kotlin call.
package U5;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class Z_2 {
    private Z_2() {
    }

    /** checkNotNullParameter */
    public static void k(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullExpressionValue */
    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNull */
    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** areEqual */
    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** throwUninitializedPropertyAccessException */
    public static void s0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Result.throwOnFailure */
    public static void r0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
