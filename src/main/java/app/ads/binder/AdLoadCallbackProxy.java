/*
 * Sends AdLoadCallback results over a binder, matching the cases in AdLoadCallbackStub.d4. Code 1
 * reports a successful load, and code 2 carries a zze error written by T5_2.c.
 */
package app.ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.T5_2;

public final class AdLoadCallbackProxy extends R5_2 implements AdLoadCallback {

    @Override
    public final void onAdFailedToLoad(zze zze) {
        Parcel parcel = k0();
        T5_2.c(parcel, zze);
        z3(parcel, 2);
    }

    @Override
    public final void onAdLoaded() {
        z3(k0(), 1);
    }

    /**
     * Unlike AdListenerProxy, this class takes its descriptor and flags from the caller.
     */
    public AdLoadCallbackProxy(IBinder iBinder, String descriptor, int flags) {
        super(iBinder, descriptor, flags);
    }
}
