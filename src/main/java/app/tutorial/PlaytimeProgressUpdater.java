/*
 * Coroutine body that refreshes a PlaytimeLayout once from the shared player in ForegroundWatcher.
 * It fills in the track duration if it is not yet known. Then, while the track plays, it writes
 * the elapsed-time text and moves the seek bar to the matching position. There is no loop or
 * suspension here, so each refresh needs a new launch.
 */
package app.tutorial;


import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.os.Build;

import app.billing.ForegroundWatcher;
import kotlin.coroutines.Continuation;
import app.core.AudioPlayerBase;
import kotlinx.coroutines.CoroutineScope;
import app.div.helpers.DivHelpers;

import com.calnebex.jampad.components.PlaytimeLayout;

public final class PlaytimeProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaytimeLayout this$0;

    public PlaytimeProgressUpdater(PlaytimeLayout playtimeLayout, Continuation continuation) {
        super(2, continuation);
        this.this$0 = playtimeLayout;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaytimeProgressUpdater(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        PlaytimeProgressUpdater playtimeProgressUpdater = (PlaytimeProgressUpdater) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        playtimeProgressUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaytimeLayout playtimeLayout = this.this$0;
        // Duration is cached on the layout and re-read only while it is not positive, e.g. before
        // the player reports a length.
        if (playtimeLayout.duration <= 0) {
            playtimeLayout.duration = ForegroundWatcher.INSTANCE.mediaPlayer.getDuration();
        }
        AudioPlayerBase audioPlayerBase = ForegroundWatcher.INSTANCE;
        int currentPosition = audioPlayerBase.mediaPlayer.getCurrentPosition();
        // Skipping while paused or while duration is still 0 avoids dividing by zero and leaves
        // the bar where it was.
        if (playtimeLayout.duration > 0 && audioPlayerBase.isPlaying()) {
            DivHelpers.setDurationText(PlaytimeLayout.timeTextOf(playtimeLayout), currentPosition);
            // Fraction of the track played: 30000 ms of 120000 ms gives 0.25, and with a bar max
            // of 1000 that sets progress 250, truncated toward zero.
            float fraction = (float) currentPosition / playtimeLayout.duration;
            // API 24 and above animate the change. Older versions call setProgress without
            // animation.
            if (Build.VERSION.SDK_INT >= 24) {
                PlaytimeLayout.progressBarOf(playtimeLayout).setProgress((int) (PlaytimeLayout.progressBarOf(playtimeLayout).getMax() * fraction), true);
            } else {
                PlaytimeLayout.progressBarOf(playtimeLayout).setProgress((int) (PlaytimeLayout.progressBarOf(playtimeLayout).getMax() * fraction));
            }
        }
        return Unit.INSTANCE;
    }
}
