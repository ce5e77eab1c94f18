// Stand-in for Google UMP's retry-request failure callback (an R8-merged lambda class; kind 9 with the consent
// information, as app/ui/handlers/SettingsClickListener builds it): logs the error, the retry is over.
package M1;

import android.util.Log;

import com.android.billingclient.api.i_2;

public final class u_2 implements Z2.b_2 {
    private final t2.Y_2 info;

    public u_2(int kind, t2.Y_2 info) {
        this.info = info;
    }

    @Override
    public void q(i_2 error) {
        Log.w("UserMessagingPlatform", "retry request failed " + error.a + ": " + error.b);
        info.b(false);
    }
}
