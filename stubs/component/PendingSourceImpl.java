// Stand-in for Firebase components' OptionalProvider (a Deferred): handlers run when the value is set, or at
// once when it already is.
package component;

import java.util.ArrayList;
import java.util.List;

import callbacks.IndexedCallback;
import injection.PendingSource;

public final class PendingSourceImpl implements PendingSource {
    private final List<IndexedCallback> waiting = new ArrayList<>();
    private Object value;

    public synchronized void whenReady(IndexedCallback callback) {
        if (value != null) {
            callback.onReady(value);
        } else {
            waiting.add(callback);
        }
    }

    public synchronized void set(Object value) {
        this.value = value;
        for (IndexedCallback callback : waiting) {
            callback.onReady(value);
        }
        waiting.clear();
    }
}
