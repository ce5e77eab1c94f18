/*
 * Ends one consent form load-and-show: clears ConsentManager's loading flag, marks consent loaded
 * only when no error arrives, logs the outcome, then tells the optional callback whether it
 * failed.
 */
package app.billing;


import android.util.Log;

import com.android.billingclient.api.i_2;

import consent.FormResultListener;
import kotlin.jvm.functions.Function1;

public final class ConsentLoadListener implements FormResultListener {
    public final Function1 callback;

    public ConsentLoadListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onResult(i_2 error) {
        Function1 function1 = this.callback;
        ConsentManager.consentLoading = false;
        if (error != null) {
            Log.w("ConsentModule", "LoadAndShow error " + error.a + ": " + error.b);
        } else {
            ConsentManager.consentLoaded = true;
            Log.i("ConsentModule", "LoadAndShow successfully!");
        }
        if (function1 != null) {
            // The argument is true on error and false on success.
            function1.invoke(Boolean.valueOf(error != null));
        }
    }
}
