// Stand-in for Google UMP's "form loaded" callback inside loadAndShowConsentFormIfRequired: shows the loaded form
// on the activity and passes the listener on (the stand-in form opens and closes, see t2.k_2).
package callbacks;

import android.app.Activity;

import consent.FormResultListener;
import consent.internal.ConsentForm;

public final class ShowFormCallback {
    private final Activity activity;
    private final FormResultListener listener;

    public ShowFormCallback(Activity activity, FormResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void accept(ConsentForm form) {
        form.a(activity, listener);
    }
}
