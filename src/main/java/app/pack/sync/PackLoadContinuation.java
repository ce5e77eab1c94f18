/*
 * A Kotlin coroutine continuation for Pack.downloadMidi. When resumed, it stores the incoming
 * result, sets the top bit of label while keeping the low bits, and calls downloadMidi again with
 * itself. The saved fields carry state between suspensions.
 */
package app.pack.sync;

import android.content.Context;

import com.calnebex.jampad.ext.Pack;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PackLoadContinuation extends ContinuationImpl {

    public Pack savedPack;
    public Context savedContext;
    public boolean savedFlag;
    public Object result;
    public int label;

    public final Pack pack;

    public PackLoadContinuation(Pack pack, Continuation continuation) {
        super(continuation);
        this.pack = pack;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the state number held in the lower
        // bits is unchanged.
        this.label |= Integer.MIN_VALUE;
        return pack.downloadMidi(null, this);
    }
}
