/*
 * Callable that prepares the engine and reads from its EventStore on behalf of a ServiceHolder,
 * returning whatever the store yields. Kinds 0 and 1 both call readEntries, and kind 2 and any
 * other kind both call readRecords, each with the three strings in the order arg1, arg2, arg3.
 */
package app.install;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int kind;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final ServiceHolder owner;

    public QueryTask(ServiceHolder owner, String arg1, String arg2, String arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        String arg1 = this.arg1;
        String arg3 = this.arg3;
        String arg2 = this.arg2;
        ServiceHolder owner = this.owner;
        switch (kind) {
            case 0: {
                owner.engine.prepare();
                EventStore store = owner.engine.store;
                // checkInitialized guards the store before reading; the same prepare, check, read
                // order repeats in every branch.
                MeasurementEngine.checkInitialized(store);
                return store.readEntries(arg1, arg2, arg3);
            }
            case 1: {
                owner.engine.prepare();
                EventStore store = owner.engine.store;
                MeasurementEngine.checkInitialized(store);
                return store.readEntries(arg1, arg2, arg3);
            }
            case 2: {
                owner.engine.prepare();
                EventStore store = owner.engine.store;
                MeasurementEngine.checkInitialized(store);
                return store.readRecords(arg1, arg2, arg3);
            }
            // Any kind other than 0, 1 or 2 lands here.
            default: {
                owner.engine.prepare();
                EventStore store = owner.engine.store;
                MeasurementEngine.checkInitialized(store);
                return store.readRecords(arg1, arg2, arg3);
            }
        }
    }
}
