package app.network;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import okhttp3.internal.connection.RealCall;

/**
 * Weak reference to a {@link RealCall} that also holds an associated object.
 */
public final class CallReference extends WeakReference {
    public final Object owner;

    /**
     * The call is held weakly so it can be collected, while the associated object is held
     * strongly.
     */
    public CallReference(RealCall call, Object callerStackTrace) {
        super(call);
        Intrinsics.checkNotNullParameter(call, "referent");
        this.owner = callerStackTrace;
    }
}
