// Stand-in for Google UMP's consent-information update request (requestConsentInfoUpdate's task; the settings
// handler's K.a0_2). No network: on the loader's executor it records that no consent is required and the privacy
// options form is available, then tells the success listener on the main looper.
package support;

import android.app.Activity;
import android.util.Log;

public final class RequestTask implements Runnable {
    private final t2.c0_2 loader;
    private final Z2.c_2 onSuccess;

    public RequestTask(t2.c0_2 loader, Activity activity, Object params, Z2.c_2 onSuccess, Z2.b_2 onFailure,
            int flags, int mask) {
        this.loader = loader;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        loader.info.markUpdated();
        Log.i("UserMessagingPlatform", "consent information updated: consent not required");
        if (onSuccess != null) {
            t2.D_2.a.post(onSuccess::b);
        }
    }
}
