// Stands in for Google Mobile Ads' binder proxy base (obfuscated name): k0() starts a call parcel with the
// interface token, z3() sends a call and drops the reply, U2()/e4() send a call and return the reply.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class R5_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public R5_2(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel k0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel U2(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw new IllegalStateException("binder call " + code + " failed", e);
        } finally {
            data.recycle();
        }
    }

    public final Parcel e4(Parcel data, int code) {
        return U2(data, code);
    }

    public final void z3(Parcel data, int code) {
        U2(data, code).recycle();
    }
}
