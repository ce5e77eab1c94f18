/*
 * Callback that takes a Boolean, optionally stops audio, and then releases the loading screen's
 * adLock if the calling thread holds it.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.LoadingActivity;

import java.util.concurrent.locks.ReentrantLock;

import app.tasks.AppContextHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingUnlockAction implements Function1 {
    public final boolean stopPlayback;
    public final LoadingActivity activity;

    public LoadingUnlockAction(LoadingActivity loadingActivity, boolean z) {
        this.stopPlayback = z;
        this.activity = loadingActivity;
    }

    @Override
    public final Object invoke(Object p0) {
        ((Boolean) p0).getClass();
        int i = LoadingActivity.ZERO;
        LoadingActivity loadingActivity = this.activity;
        Intrinsics.checkNotNullParameter(loadingActivity, "this$0");
        if (true == this.stopPlayback) {
            AppContextHolder.stopAudio(0L);
        }
        ReentrantLock reentrantLock = loadingActivity.adLock;
        // Unlocking a ReentrantLock from a thread that does not hold it throws
        // IllegalMonitorStateException, so this check makes the call harmless on other threads.
        // Only one hold is released, so a lock taken twice stays held.
        if (reentrantLock.isHeldByCurrentThread()) {
            reentrantLock.unlock();
        }
        return Unit.INSTANCE;
    }
}
