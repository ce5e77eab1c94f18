// Stand-in for an R8-merged Deferred handler; case 17 stores the value that became ready in the context
// provider's reference.
package callbacks;

import functions.CallContextProvider;

public final class IndexedCallback {
    private final int kind;
    private final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onReady(Object value) {
        if (kind == 17) {
            ((CallContextProvider) target).reference.set(value);
        }
    }
}
