// Stand-in for Google UMP's ConsentInformation under the names app/billing/ConsentManager uses (store, lock,
// requested, params, requester, hasStoredStatus()); the same object as t2.Y_2 for the settings and menu handlers.
// No network: a request (support.RequestTask) answers that no consent is required.
package consent.internal;

import android.content.Context;

import consent.RequestParams;

public class ConsentInformation extends t2.Y_2 {
    public final ConsentStore store;
    public final Object lock;
    public boolean requested;
    public RequestParams params;
    public final ConsentRequester requester;

    public ConsentInformation(Context context) {
        super(new ConsentStore(context));
        this.store = (ConsentStore) a;
        this.lock = d;
        this.requester = (ConsentRequester) b;
    }

    @Override
    protected t2.c0_2 newLoader() {
        return new ConsentRequester(this);
    }

    @Override
    public boolean c() {
        synchronized (d) {
            return f || requested;
        }
    }

    public boolean hasStoredStatus() {
        return store.prefs.contains("consent_status");
    }
}
