/*
 * Logs a warning with the error's two fields when the privacy options form reports one; success
 * does nothing.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.i_2;

import consent.FormResultListener;

public final class PrivacyFormErrorListener implements FormResultListener {
    @Override
    public final void onResult(i_2 error) {
        if (error != null) {
            Log.w("ConsentModule", "Privacy options form error " + error.a + ": " + error.b);
        }
    }
}
