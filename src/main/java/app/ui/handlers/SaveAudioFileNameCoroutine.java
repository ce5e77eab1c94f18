/*
 * Coroutine body that writes the current audio file's name, without its last extension, into the
 * save screen's name label, then completes without suspending.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

import kotlin.io.FilesKt;
import app.databinding.ActivitySaveAudioFileBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveAudioFileNameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveAudioFileActivity activity;

    public SaveAudioFileNameCoroutine(SaveAudioFileActivity saveAudioFileActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = saveAudioFileActivity;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAudioFileNameCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAudioFileNameCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        ActivitySaveAudioFileBinding activitySaveAudioFileBinding = this.activity.binding;
        // The binding is checked before the file name is read. If it is not set yet,
        // UninitializedPropertyAccessException is thrown and the label stays as it was.
        if (activitySaveAudioFileBinding != null) {
            SaveAudioFileActivity saveAudioFileActivity = this.activity;
            // audioFile is read when the body runs, not when it is built, so a file replaced in
            // between is reflected. For beat.final.mp3 the label shows beat.final.
            activitySaveAudioFileBinding.nameText.setText(FilesKt.getNameWithoutExtension(saveAudioFileActivity.audioFile));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
