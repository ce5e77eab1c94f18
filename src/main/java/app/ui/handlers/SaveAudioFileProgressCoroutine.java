/*
 * Coroutine body that moves the save screen's progress bar to a given value and writes the
 * matching whole percentage into the name label. It uses the animated setProgress overload where
 * the platform has it, and completes without suspending.
 */
package app.ui.handlers;

import android.os.Build;
import android.widget.ProgressBar;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

import app.databinding.ActivitySaveAudioFileBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveAudioFileProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveAudioFileActivity activity;
    public final int max;
    /**
     * Current step and total steps. The constructor takes progress before max, and create keeps
     * that order when copying them.
     */
    public final int progress;

    public SaveAudioFileProgressCoroutine(SaveAudioFileActivity saveAudioFileActivity, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.activity = saveAudioFileActivity;
        this.progress = i;
        this.max = i2;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAudioFileProgressCoroutine(this.activity, this.progress, this.max, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAudioFileProgressCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        // setProgress(int, boolean) exists only from API level 24, so older devices get the plain,
        // unanimated call.
        if (Build.VERSION.SDK_INT >= 24) {
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding = this.activity.binding;
            if (activitySaveAudioFileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ProgressBar) activitySaveAudioFileBinding.progressBar).setProgress(this.progress, true);
        } else {
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding2 = this.activity.binding;
            if (activitySaveAudioFileBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ProgressBar) activitySaveAudioFileBinding2.progressBar).setProgress(this.progress);
        }
        // The binding is read again for the label. A missing binding at any read throws
        // UninitializedPropertyAccessException.
        ActivitySaveAudioFileBinding activitySaveAudioFileBinding3 = this.activity.binding;
        if (activitySaveAudioFileBinding3 != null) {
            // The percentage uses float division and then truncates: progress 30 of max 120 gives
            // 25, and 1 of 3 gives 33. With max 0 the division gives infinity or NaN, which the
            // int cast turns into Integer.MAX_VALUE or 0.
            activitySaveAudioFileBinding3.nameText.setText(String.valueOf((int) ((float) this.progress / this.max * 100.0f)));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
