// Stand-in for Google UMP's per-app component holder: of(context) gives the one consent information and form
// provider (LazyProviders), shared with t2.c_2.
package consent.internal;

import android.content.Context;

public final class ConsentComponents {
    private static ConsentComponents instance;

    public final LazyProvider consentInformation;
    public final LazyProvider formProvider;

    private ConsentComponents(Context context) {
        this.consentInformation = new LazyProvider(new ConsentInformation(context));
        this.formProvider = new LazyProvider(new FormProvider());
    }

    public static synchronized ConsentComponents of(Context context) {
        if (instance == null) {
            instance = new ConsentComponents(context);
        }
        return instance;
    }
}
