// Stands in for Google Mobile Ads' parcelable an adapter response (adapter class a, latency b in ms, error message c).
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzw implements Parcelable {
    public static final Creator<zzw> CREATOR = new Creator<zzw>() {
        @Override
        public zzw createFromParcel(Parcel in) {
            return new zzw(in.readString(), in.readLong(), in.readString());
        }

        @Override
        public zzw[] newArray(int size) {
            return new zzw[size];
        }
    };

    public final String a;
    public final long b;
    public final String c;

    public zzw(String a, long b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeLong(b);
        out.writeString(c);
    }
}
