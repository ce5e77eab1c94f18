// Stand-in for Google UMP's ConsentForm (obfuscated t2.k_2): a(activity, listener) opens the form; the stand-in
// form closes at once, without a choice, and tells the listener on the main looper.
package t2;

import android.app.Activity;
import android.util.Log;

import consent.FormResultListener;

public class k_2 {
    public void a(Activity activity, FormResultListener listener) {
        Log.i("UserMessagingPlatform", "consent form opened on " + activity.getClass().getSimpleName());
        D_2.a.post(() -> {
            Log.i("UserMessagingPlatform", "consent form closed");
            if (listener != null) {
                listener.onResult(null);
            }
        });
    }
}
