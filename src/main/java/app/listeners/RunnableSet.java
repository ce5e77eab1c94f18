/*
 * Groups Runnables so they can be fired together through run or invoke, and keeps them registered
 * afterwards. contains and remove return false for non-Runnable arguments instead of throwing.
 */
package app.listeners;


import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class RunnableSet extends HashSet implements Runnable, Function0 {
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Runnable)) {
            return false;
        }
        return super.contains((Runnable) obj);
    }

    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof Runnable)) {
            return false;
        }
        return super.remove((Runnable) obj);
    }

    // Runs a snapshot of the set; a failing runnable does not stop the others.
    @Override
    public final void run() {
        Iterator it;
        try {
            // The copy lets a runnable add or remove members while the set is being run; if
            // copying itself hits a concurrent change, nothing runs.
            it = new HashSet(this).iterator();
        } catch (ConcurrentModificationException unused) {
            return;
        }
        while (true) {
            try {
                if (!it.hasNext()) {
                    return;
                }
                Runnable runnable = (Runnable) it.next();
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (ConcurrentModificationException unused2) {
                // A concurrent change seen while iterating ends the run early; unlike ListenerSet,
                // the set is never cleared here.
                return;
            }
        }
    }
}
