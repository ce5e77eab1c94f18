/*
 * Reads ResponseInfo values from a remote binder. Each getter sends an empty request from k0 with
 * its own code through U2, reads one value from the reply and recycles the reply. The codes are 1
 * response id, 2 mediation id, 3 adapter list, 4 adapter response, 5 extras and 6 request id, and
 * ResponseInfoStub.d4 answers the same codes.
 */
package app.ads.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.T5_2;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends R5_2 implements ResponseInfo {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo", 0);
    }

    @Override
    public final zzw getAdapterResponse() {
        Parcel reply = U2(k0(), 4);
        // T5_2.a with a CREATOR reads one parcelable object, which the stub writes with T5_2.d.
        zzw adapterResponse = (zzw) T5_2.a(reply, zzw.CREATOR);
        reply.recycle();
        return adapterResponse;
    }

    @Override
    public final String getResponseId() {
        Parcel reply = U2(k0(), 1);
        String readString = reply.readString();
        // The string is read before recycle because the parcel must not be used once it has been
        // recycled.
        reply.recycle();
        return readString;
    }

    @Override
    public final Bundle getExtras() {
        Parcel reply = U2(k0(), 5);
        Bundle bundle = (Bundle) T5_2.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final List getAdapterResponses() {
        Parcel reply = U2(k0(), 3);
        // The list is read with zzw.CREATOR, which matches writeTypedList on the stub side.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzw.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getRequestId() {
        Parcel reply = U2(k0(), 6);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getMediationId() {
        Parcel reply = U2(k0(), 2);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
