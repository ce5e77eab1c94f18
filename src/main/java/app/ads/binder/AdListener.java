/*
 * Declares the ad event callbacks that AdListenerProxy sends across a binder and AdListenerStub
 * receives and dispatches, one method per event.
 */
package app.ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdListener extends IInterface {

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdImpression();

    void onAdLoaded();

    void onAdOpened();

    void onVideoEnded();

    void onAppEvent(zze appEvent);

    void onAdLeftApplication();
}
