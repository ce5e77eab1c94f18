// Stands in for Google Mobile Ads' response info (obfuscated name): response id (b), mediation adapter (c),
// request id (d), adapter responses (f) and extras (j), served through app.ads.binder.ResponseInfoStub.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzw;

import java.util.ArrayList;
import java.util.List;

import app.ads.binder.ResponseInfoStub;

public class Dj extends ResponseInfoStub {
    public final String b;
    public final String c;
    public final String d;
    public final List<zzw> f = new ArrayList<>();
    public final Bundle j = new Bundle();

    public Dj(String responseId, String mediationAdapter, String requestId) {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
        this.b = responseId;
        this.c = mediationAdapter;
        this.d = requestId;
    }

    public zzw c() {
        return f.isEmpty() ? null : f.get(0);
    }

    @Override
    public zzw getAdapterResponse() {
        return c();
    }

    @Override
    public String getResponseId() {
        return b;
    }

    @Override
    public Bundle getExtras() {
        return j;
    }

    @Override
    public List getAdapterResponses() {
        return f;
    }

    @Override
    public String getRequestId() {
        return d;
    }

    @Override
    public String getMediationId() {
        return c;
    }
}
