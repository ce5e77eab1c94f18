// Stands in for Google Mobile Ads' IOutOfContextTester, which OutOfContextTestCreatorProxy returns.
package app.ads.binder;

import android.os.IInterface;

public interface OutOfContextTester extends IInterface {
}
