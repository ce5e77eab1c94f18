// Stand-in for Google UMP's ConsentForm.OnConsentFormDismissedListener: null means the form closed without error.
package consent;

import com.android.billingclient.api.i_2;

public interface FormResultListener {
    void onResult(i_2 error);
}
