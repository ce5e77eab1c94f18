// Stand-in for Google UMP's consent-form manager (obfuscated t2.n_2): the cached form `d` and executor `b`.
// The stand-in always has a form ready.
package t2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class n_2 {
    public final AtomicReference d = new AtomicReference(new consent.internal.ConsentForm());
    public final Executor b = Executors.newSingleThreadExecutor();
}
