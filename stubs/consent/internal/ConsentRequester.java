// Stand-in for Google UMP's consent-information request loader under the name app/billing/ConsentManager uses:
// `executor` is t2.c0_2's executor `c`.
package consent.internal;

import java.util.concurrent.Executor;

public class ConsentRequester extends t2.c0_2 {
    public final Executor executor;

    public ConsentRequester(t2.Y_2 info) {
        super(info);
        this.executor = c;
    }
}
