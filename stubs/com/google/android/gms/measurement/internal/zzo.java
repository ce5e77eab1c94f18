// Stand-in for GMS measurement's AppMetadata parcel (zzo): the app id in field b.
package com.google.android.gms.measurement.internal;

public final class zzo {
    public final String b;

    public zzo(String appId) {
        this.b = appId;
    }
}
