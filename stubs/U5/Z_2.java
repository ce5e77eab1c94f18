// Stands in for Kotlin's runtime checks under their obfuscated name (kotlin.jvm.internal.Intrinsics, with
// kotlin.io readBytes and kotlin.Result helpers merged in): each member hands on to the real Kotlin API.
package U5;

import java.io.IOException;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Z_2 {
    private Z_2() {
    }

    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static byte[] e0(InputStream input) throws IOException {
        return ByteStreamsKt.readBytes(input);
    }

    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void k(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static String p0(Object value, String prefix) {
        return prefix + value;
    }

    public static void r0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void s0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static Object x(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
