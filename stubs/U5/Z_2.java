// Thin stand-in for kotlin.jvm.internal.Intrinsics under its R8 name (with a few merged stdlib helpers):
// each member hands on to the real Kotlin API.
package U5;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class Z_2 {
    private Z_2() {
    }

    /** Intrinsics.areEqual. */
    public static boolean e(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** kotlin.io.readBytes: the rest of the stream. */
    public static byte[] e0(InputStream in) throws IOException {
        return kotlin.io.ByteStreamsKt.readBytes(in);
    }

    /** Intrinsics.checkNotNull. */
    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullExpressionValue. */
    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void k(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** The prefix followed by the value as text. */
    public static String p0(Object value, String prefix) {
        return prefix + value;
    }

    /** kotlin.Result's throwOnFailure. */
    public static void r0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException (a lateinit read before it was set). */
    public static void s0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** kotlin.Result's createFailure. */
    public static Object x(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
