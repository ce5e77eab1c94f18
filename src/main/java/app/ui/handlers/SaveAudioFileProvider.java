/*
 * Supplier for the save-audio screen whose mode picks what it builds. Mode 0 returns the app's
 * private audio directory, creating it when absent. Any other mode returns the name EditText after
 * wiring it up.
 */
package app.ui.handlers;

import android.widget.EditText;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.databinding.ActivitySaveAudioFileBinding;

public final class SaveAudioFileProvider implements Function0 {
    public final int mode;
    public final SaveAudioFileActivity activity;

    public SaveAudioFileProvider(SaveAudioFileActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SaveAudioFileActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                File fDirAudio = new File(activity.getFilesDir(), "audio");
                if (!fDirAudio.exists()) {
                    // mkdir creates just this one level, which is enough because getFilesDir
                    // provides the parent directory.
                    fDirAudio.mkdir();
                }

                return fDirAudio;
            }
            default: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivitySaveAudioFileBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText nameEditText = (EditText) binding2.nameEdit;
                // setOnFocusChangeListener replaces any earlier focus listener, but
                // addTextChangedListener adds one more NameSanitizerWatcher on every call.
                // Invoking this mode twice therefore filters the field twice per edit.
                nameEditText.setOnFocusChangeListener(new com.google.android.material.datepicker.FocusChangeListener(3, activity));
                nameEditText.addTextChangedListener(new NameSanitizerWatcher(1));
                return nameEditText;
            }
        }
    }
}
