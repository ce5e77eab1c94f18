/*
 * Asks a remote creator for an OutOfContextTester in one call that returns a reply. It writes the
 * wrapper, the wb service and a fixed int, sends code 1 through U2, and turns the returned binder
 * into an OutOfContextTester.
 */
package app.ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.remote.ObjectWrapper;

import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.T5_2;
import com.google.android.gms.internal.ads.wb;

public final class OutOfContextTestCreatorProxy extends R5_2 {

    public final OutOfContextTester createOutOfContextTester(ObjectWrapper wrapper, wb service) {
        OutOfContextTester outOfContextTesterProxy;
        Parcel data = k0();
        // The arguments go in the order wrapper, service, then the int, and the receiving side
        // reads the parcel in that same write order.
        T5_2.e(data, wrapper);
        T5_2.e(data, service);
        data.writeInt(243799000);
        Parcel reply = U2(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields a null tester rather than an exception.
        if (readStrongBinder == null) {
            outOfContextTesterProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            // A binder from the same process returns its local object directly; any other binder
            // is wrapped in an OutOfContextTesterProxy.
            if (queryLocalInterface instanceof OutOfContextTester) {
                outOfContextTesterProxy = (OutOfContextTester) queryLocalInterface;
            } else {
                outOfContextTesterProxy = new OutOfContextTesterProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return outOfContextTesterProxy;
    }

    public OutOfContextTestCreatorProxy(IBinder iBinder, String descriptor, int flags) {
        super(iBinder, descriptor, flags);
    }
}
