/*
 * Fires one-argument callbacks once each and then forgets them: invokeAll copies the set, calls
 * every callback with the value, and always clears the set afterwards.
 */
package app.listeners;

import util.EnumUtils;


import kotlin.jvm.functions.Function1;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Unit;

/**
 * A HashSet of one-argument callbacks that are all invoked with the given value and then
 * cleared when the set is invoked.
 */
public class ListenerSet extends HashSet implements Function1 {
    @Override
    public Object invoke(Object obj) {
        invokeAll(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only values that EnumUtils.hasArity reports as one-argument callbacks can match;
        // anything else returns false without a lookup.
        if (!EnumUtils.hasArity(1, obj)) {
            return false;
        }
        return super.contains((Function1) obj);
    }

    public void invokeAll(Object obj) {
        Iterator it;
        try {
            // Iterating over a copy lets callbacks add or remove listeners without breaking the
            // loop; if the copy itself fails with ConcurrentModificationException, the set is
            // cleared and no callback is called.
            it = new HashSet(this).iterator();
        } catch (ConcurrentModificationException unused) {
            clear();
            return;
        }
        while (true) {
            try {
                if (!it.hasNext()) {
                    break;
                }
                Function1 function1 = (Function1) it.next();
                try {
                    function1.invoke(obj);
                } catch (Exception e) {
                    // A throwing callback is only printed, so the rest still run.
                    e.printStackTrace();
                }
            } catch (ConcurrentModificationException unused2) {
                // A concurrent change seen during iteration stops the remaining calls, but the set
                // is still cleared below.
                break;
            }
        }
        clear();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!EnumUtils.hasArity(1, obj)) {
            return false;
        }
        return super.remove((Function1) obj);
    }
}
