/*
 * Serves ResponseInfo transactions and converts a binder back into a ResponseInfo. For codes 1 to
 * 6, d4 casts this to Dj and copies one of its fields, or the result of c(), into the reply. Any
 * other code returns false.
 */
package app.ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.Dj;
import com.google.android.gms.internal.ads.S5_2;
import com.google.android.gms.internal.ads.T5_2;

public abstract class ResponseInfoStub extends S5_2 implements ResponseInfo {
    /**
     * A null binder gives null. A binder registered in this process under the IResponseInfo
     * descriptor returns its local object, and any other binder is wrapped in a ResponseInfoProxy.
     */
    public static ResponseInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        if (queryLocalInterface instanceof ResponseInfo) {
            return (ResponseInfo) queryLocalInterface;
        }
        return new ResponseInfoProxy(iBinder);
    }

    public ResponseInfoStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean d4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                reply.writeNoException();
                // The cast throws ClassCastException whenever the concrete subclass is not a Dj.
                Dj dj = (Dj) this;
                reply.writeString(dj.b);
                break;
            case 2:
                reply.writeNoException();
                Dj dj2 = (Dj) this;
                reply.writeString(dj2.c);
                break;
            case 3:
                reply.writeNoException();
                Dj dj3 = (Dj) this;
                reply.writeTypedList(dj3.f);
                break;
            case 4:
                // c() is called before writeNoException, so if it throws, nothing has yet been
                // written to the reply.
                zzw adapterResponse = ((Dj) this).c();
                reply.writeNoException();
                T5_2.d(reply, adapterResponse);
                break;
            case 5:
                Dj dj5 = (Dj) this;
                reply.writeNoException();
                // Code 5 writes dj5.j with T5_2.d, and ResponseInfoProxy.getExtras reads it as a
                // Bundle.
                T5_2.d(reply, dj5.j);
                break;
            case 6:
                reply.writeNoException();
                Dj dj4 = (Dj) this;
                reply.writeString(dj4.d);
                break;
            default:
                return false;
        }
        return true;
    }
}
