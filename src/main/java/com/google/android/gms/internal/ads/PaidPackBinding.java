package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * View binding of activity_paid_pack (PaidPack), under the name its callers use: a root, progress label b, progress
 * icon c, header d, description e, progress layout f, blurred root g, bpm h, unlock button i, options j, buy button k,
 * buy text l, buy icon m, countdown layout n, countdown loader o, countdown icon p, price q, pack view r, name s,
 * countdown text t.
 */
public final class PaidPackBinding {
    public final View a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t;

    public PaidPackBinding(View a, View b, View c, View d, View e, View f, View g, View h, View i, View j, View k, View l, View m,
            View n, View o, View p, View q, View r, View s, View t) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g; this.h = h; this.i = i;
        this.j = j; this.k = k; this.l = l; this.m = m; this.n = n; this.o = o; this.p = p; this.q = q; this.r = r;
        this.s = s; this.t = t;
    }
}
