// Stands in for a Google Mobile Ads service interface (obfuscated name) that is passed as a binder.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface wb extends IInterface {
}
