// Stand-in for Google UMP's consent-form manager under the names app/billing/ConsentManager uses: `cachedForm` is
// t2.n_2's `d`, `loaderProvider` gives a FormLoader.
package consent.internal;

import java.util.concurrent.atomic.AtomicReference;

public class FormProvider extends t2.n_2 {
    public final AtomicReference cachedForm = d;
    public final LazyProvider loaderProvider = new LazyProvider(new FormLoader());
}
