/*
 * Dispatches incoming AdLoadCallback transactions to a subclass. Code 1 calls onAdLoaded, and code
 * 2 unparcels a zze error and calls onAdFailedToLoad. Any other code returns false and leaves the
 * reply untouched.
 */
package app.ads.binder;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.S5_2;
import com.google.android.gms.internal.ads.T5_2;

public abstract class AdLoadCallbackStub extends S5_2 implements AdLoadCallback {

    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final boolean d4(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            onAdLoaded();
        } else if (code == 2) {
            zze error = (zze) T5_2.a(data, zze.CREATOR);
            T5_2.b(data);
            onAdFailedToLoad(error);
        } else {
            return false;
        }
        // This point is reached only for a handled code.
        reply.writeNoException();
        return true;
    }
}
