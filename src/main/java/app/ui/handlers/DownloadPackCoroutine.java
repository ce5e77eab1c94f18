/*
 * Coroutine body that, when run, passes 0 and the pack id it was built with to
 * DownloadPack.updateProgress for the stored screen, then completes without suspending.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.DownloadPack;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DownloadPackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadPack pack;
    /**
     * Id handed to updateProgress. create copies it into each new instance, so every run uses the
     * same pack id.
     */
    public final long packId;

    public DownloadPackCoroutine(DownloadPack downloadPack, long j, Continuation continuation) {
        super(2, continuation);
        this.pack = downloadPack;
        this.packId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadPackCoroutine(this.pack, this.packId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once with Unit as
        // the resumed value.
        return ((DownloadPackCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DownloadPack downloadPack = this.pack;
        long j = this.packId;
        DownloadPack.updateProgress(downloadPack, 0L, j);
        return Unit.INSTANCE;
    }
}
