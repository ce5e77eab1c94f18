// Stands in for Google Mobile Ads' IOutOfContextTester binder proxy (no call is made through it here).
package app.ads.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.R5_2;

public final class OutOfContextTesterProxy extends R5_2 implements OutOfContextTester {
    public OutOfContextTesterProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IOutOfContextTester", 0);
    }
}
