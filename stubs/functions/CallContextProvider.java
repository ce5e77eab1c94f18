// Stand-in for Firebase's context provider (Functions' FirebaseContextProvider): two dependency handles, an
// executor, and the late-arriving dependency once it is ready.
package functions;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import injection.SourceHandle;

public final class CallContextProvider {
    public String tag;
    public AtomicReference<Object> reference;
    public SourceHandle primarySource;
    public SourceHandle secondarySource;
    public Executor executor;
}
