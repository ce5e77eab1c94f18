/*
 * Receives AdListener transactions and passes them to a subclass. d4 maps each code to the
 * matching abstract callback, writes a no-exception header to the reply and returns true. An
 * unknown code returns false and leaves the reply untouched.
 */
package app.ads.binder;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.S5_2;
import com.google.android.gms.internal.ads.T5_2;

public abstract class AdListenerStub extends S5_2 implements AdListener {

    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final boolean d4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                onAdClicked();
                break;
            case 2:
                // Code 2 carries one int, which AdListenerProxy.onAdFailedToLoad writes with
                // writeInt; it is read before T5_2.b is called on the parcel.
                int readInt = data.readInt();
                T5_2.b(data);
                onAdFailedToLoad(readInt);
                break;
            case 3:
                onAdClosed();
                break;
            case 4:
                onAdLeftApplication();
                break;
            case 5:
                onAdLoaded();
                break;
            case 6:
                onAdOpened();
                break;
            case 7:
                onAdImpression();
                break;
            case 8:
                // Code 8 reads a zze through its CREATOR, matching the T5_2.c call in
                // AdListenerProxy.onAppEvent.
                zze appEvent = (zze) T5_2.a(data, zze.CREATOR);
                T5_2.b(data);
                onAppEvent(appEvent);
                break;
            case 9:
                onVideoEnded();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
