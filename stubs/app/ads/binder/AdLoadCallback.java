// Stands in for Google Mobile Ads' IAdLoadCallback, the interface that AdLoadCallbackProxy/Stub carry.
package app.ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback extends IInterface {
    void onAdLoaded();

    void onAdFailedToLoad(zze error);
}
