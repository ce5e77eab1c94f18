/*
 * Forwards each AdListener event to the far side of the IBinder passed in. Every method takes a
 * parcel from k0, writes any argument, and hands it to z3 with a fixed transaction code. Each code
 * must match the case in AdListenerStub.d4 that calls the same method, for example 3 for
 * onAdClosed.
 */
package app.ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.T5_2;

public final class AdListenerProxy extends R5_2 implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        // This is the same descriptor string that AdListenerStub passes to its superclass.
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener", 0);
    }

    @Override
    public final void onAdClosed() {
        z3(k0(), 3);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Parcel parcel = k0();
        parcel.writeInt(errorCode);
        z3(parcel, 2);
    }

    @Override
    public final void onAdClicked() {
        z3(k0(), 1);
    }

    @Override
    public final void onAdImpression() {
        z3(k0(), 7);
    }

    @Override
    public final void onAdLoaded() {
        z3(k0(), 5);
    }

    @Override
    public final void onAdOpened() {
        z3(k0(), 6);
    }

    @Override
    public final void onVideoEnded() {
        z3(k0(), 9);
    }

    @Override
    public final void onAppEvent(zze appEvent) {
        Parcel parcel = k0();
        // T5_2.c writes the zze argument, and the stub reads it back with T5_2.a and zze.CREATOR.
        T5_2.c(parcel, appEvent);
        z3(parcel, 8);
    }

    @Override
    public final void onAdLeftApplication() {
        z3(k0(), 4);
    }
}
