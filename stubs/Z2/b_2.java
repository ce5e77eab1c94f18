// Stand-in for Google UMP's ConsentInformation.OnConsentInfoUpdateFailureListener (obfuscated Z2.b_2, method q).
package Z2;

import com.android.billingclient.api.i_2;

public interface b_2 {
    void q(i_2 error);
}
