/*
 * One click listener for the save-audio screen, whose mode picks the action. Mode 0 closes the
 * screen, 1 opens the inline rename field, 2 shares the audio file through a chooser, 3 clears
 * focus from the name field, and any other value calls renameFile.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.SaveAudioFileActivity;

import java.io.File;

import app.tasks.ActionRunnable;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import app.databinding.ActivitySaveAudioFileBinding;

public final class SaveAudioFileClickListener implements View.OnClickListener {
    public final int mode;
    public final SaveAudioFileActivity activity;

    public SaveAudioFileClickListener(SaveAudioFileActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SaveAudioFileActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }

            case 1: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With no audio file, nothing happens. The field is filled with the file name
                // minus its last extension, so my.beat.mp3 shows as my.beat.
                if (activity.audioFile != null) {
                    activity.getNameEditText().setText(FilesKt.getNameWithoutExtension(activity.audioFile), TextView.BufferType.EDITABLE);
                    ActivitySaveAudioFileBinding binding = activity.binding;
                    // A missing binding throws UninitializedPropertyAccessException; the throw
                    // null that follows is never reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.actionsLayout.setVisibility(View.GONE);
                    ActivitySaveAudioFileBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.nameLayout.setVisibility(View.VISIBLE);
                    activity.getNameEditText().requestFocus();
                    // The keyboard is requested by handing SaveAudioFileKeyboardCoroutine to a
                    // helper, with the name field and 300. This happens only after the field is
                    // visible and focused, so the input method has a shown, focused view to attach
                    // to.
                    com.facebook.internal.AppHelpers.launchDelayedInView(activity.getNameEditText(), new SaveAudioFileKeyboardCoroutine(activity, null), 300L);
                }
                return;
            }

            case 2: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                File file = activity.audioFile;
                // Sharing is skipped without notice when there is no file or the file is no longer
                // on storage.
                if (file != null && file.exists()) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        File sharedFile = activity.audioFile;
                        Intrinsics.checkNotNull(sharedFile);
                        // The file is exposed as a content URI through the app's FileProvider
                        // authority rather than as a file path. getUriForFile throws
                        // IllegalArgumentException for files outside the provider's configured
                        // paths, and the catch below handles it.
                        Uri uriForFile = FileProvider.getUriForFile(activity, "com.calnebex.jampad.provider", sharedFile);
                        Intent intentCreateChooser = Intent.createChooser(intent.putExtra("android.intent.extra.STREAM", uriForFile).setType("audio/mpeg").addFlags(268435456).addFlags(1), activity.getResources().getString(R.string.send));
                        activity.startActivity(intentCreateChooser);
                    } catch (Exception e) {
                        // Any failure while building or starting the chooser is passed, with the
                        // activity, to ActionRunnable on the UI thread instead of propagating out
                        // of onClick.
                        activity.runOnUiThread(new ActionRunnable(activity, 7, e));
                    }
                }

                return;
            }
            case 3: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getNameEditText().clearFocus();
                return;
            }
            default: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.renameFile();
                return;
            }
        }
    }
}
