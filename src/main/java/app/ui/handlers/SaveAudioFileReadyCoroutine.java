/*
 * Coroutine body run when the saved audio is ready or has failed. When visible is true, it fills
 * the progress bar to its maximum and shows the copy, share, back and play buttons. Otherwise it
 * shows the file_has_been_damaged toast and closes the screen. It completes without suspending.
 */
package app.ui.handlers;

import android.widget.ProgressBar;
import android.view.View;
import android.widget.Toast;

import com.calnebex.core.components.font.AppFontButton;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlayableButton;

import app.databinding.ActivitySaveAudioFileBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveAudioFileReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveAudioFileActivity activity;
    /**
     * Chooses between the success and failure branches. The constructor takes it before the
     * activity, and create keeps that order.
     */
    public final boolean visible;

    public SaveAudioFileReadyCoroutine(boolean z, SaveAudioFileActivity saveAudioFileActivity, Continuation continuation) {
        super(2, continuation);
        this.visible = z;
        this.activity = saveAudioFileActivity;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAudioFileReadyCoroutine(this.visible, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAudioFileReadyCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.visible) {
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding = this.activity.binding;
            // binding is read again before each control, and each read throws
            // UninitializedPropertyAccessException if it is unset. The throw null after each check
            // is unreachable.
            if (activitySaveAudioFileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ProgressBar) activitySaveAudioFileBinding.progressBar).setProgress(((ProgressBar) activitySaveAudioFileBinding.progressBar).getMax());
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding2 = this.activity.binding;
            if (activitySaveAudioFileBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The buttons are made visible only on success. On the failure path they keep whatever
            // visibility the layout gave them.
            activitySaveAudioFileBinding2.copyButton.setVisibility(View.VISIBLE);
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding3 = this.activity.binding;
            if (activitySaveAudioFileBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activitySaveAudioFileBinding3.shareButton.setVisibility(View.VISIBLE);
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding4 = this.activity.binding;
            if (activitySaveAudioFileBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activitySaveAudioFileBinding4.backButton.setVisibility(View.VISIBLE);
            ActivitySaveAudioFileBinding activitySaveAudioFileBinding5 = this.activity.binding;
            if (activitySaveAudioFileBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activitySaveAudioFileBinding5.playButton.setVisibility(View.VISIBLE);
        } else {
            // On failure the toast is built on the activity itself with 0, Toast.LENGTH_SHORT.
            // finish is called right after, so the screen closes while the toast is still showing.
            Toast.makeText(this.activity, this.activity.getString(R.string.file_has_been_damaged), 0).show();
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
