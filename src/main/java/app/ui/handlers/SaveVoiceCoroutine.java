/*
 * Coroutine body that saves the voice pattern for the save screen's current voiceIndex through the
 * Audio singleton. It then closes the screen with SaveVoiceActivity.superFinish and completes
 * without suspending.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.SaveVoiceActivity;
import com.calnebex.jampad.data.Audio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveVoiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create hands this same activity to each new instance, so every run saves and closes that one
     * screen.
     */
    public final SaveVoiceActivity activity;

    public SaveVoiceCoroutine(SaveVoiceActivity saveVoiceActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = saveVoiceActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveVoiceCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveVoiceCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        Audio audio = Audio.INSTANCE;
        // Only the activity is captured, so voiceIndex is read when the body runs, not when the
        // coroutine was built.
        SaveVoiceActivity saveVoiceActivity = this.activity;
        // Saving comes first; if saveVoicePattern throws, superFinish is never reached and the
        // activity stays open.
        audio.saveVoicePattern(saveVoiceActivity.voiceIndex);
        SaveVoiceActivity.superFinish(saveVoiceActivity);
        return Unit.INSTANCE;
    }
}
