// Stands in for an R8-merged bag of Kotlin stdlib / kotlinx.coroutines top-level functions under the name that
// the app's decompiled Java calls; each member hands on to the real function:
// K = kotlin.enums.EnumEntriesKt.enumEntries, K0 = the analytics log line, g0 = kotlin.jvm.internal
// ArrayIteratorKt.iterator, h0 = kotlinx.coroutines.BuildersKt.launch (with defaults), t = CoroutineScopeKt.cancel.
package D5;

import java.util.AbstractList;
import java.util.Iterator;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import P6.a_2;

public final class u_2 {
    private u_2() {
    }

    /** The enum's entries (EnumEntriesKt.enumEntries) as a P6.a_2 list. */
    public static <E extends Enum<E>> a_2<E> K(E[] values) {
        EnumEntries<E> entries = EnumEntriesKt.enumEntries(values);
        final class Entries extends AbstractList<E> implements a_2<E> {
            @Override
            public E get(int index) {
                return entries.get(index);
            }

            @Override
            public int size() {
                return entries.size();
            }
        }
        return new Entries();
    }

    /** The line logged under the "Analytics_Events" tag for an event name. */
    public static String K0(String eventName) {
        return "Event: " + eventName;
    }

    /** kotlin.jvm.internal.ArrayIteratorKt.iterator */
    public static <T> Iterator<T> g0(T[] array) {
        return ArrayIteratorKt.iterator(array);
    }

    /**
     * kotlinx.coroutines.launch: context and start may be null for their defaults (the mask is the Kotlin
     * default-arguments mask and carries no more than that).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job h0(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /** kotlinx.coroutines.cancel(scope, cause) */
    public static void t(CoroutineScope scope, java.util.concurrent.CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
