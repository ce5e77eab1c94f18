// Stand-in for GMS's looper-bound Handler subclass (zzcz-style handler, R8-merged under internal.ads).
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class rz extends Handler {
    public rz(Looper looper, int kind) {
        super(looper);
    }
}
