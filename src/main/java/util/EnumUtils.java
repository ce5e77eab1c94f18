package util;

import app.analytics.AdTracker;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.TypeIntrinsics;

/** Small shared helpers: array iteration, closing after use, function arity, cells, event log text. */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static <T> Iterator<T> arrayIterator(T[] array) {
        return ArrayIteratorKt.iterator(array);
    }

    /** Closes the resource; an error from close is added to the one already thrown, if any. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static boolean hasArity(int arity, Object function) {
        return TypeIntrinsics.isFunctionOfArity(function, arity);
    }

    /** The nearest whole cell for a position measured in cells. */
    public static int toCellIndex(float cells) {
        return Math.round(cells);
    }

    public static String describe(String event) {
        return AdTracker.format(event);
    }

    public static String toLogText(String event) {
        return AdTracker.format(event);
    }
}
