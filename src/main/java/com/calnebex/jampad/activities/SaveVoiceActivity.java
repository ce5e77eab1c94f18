/*
 * Shows a centered progress spinner on a window with no background while SaveVoiceCoroutine runs
 * on the main dispatcher, using the voice index read from the intent. The class's own finish
 * override does nothing, so closing goes through the static superFinish, which calls the base
 * class finish through the private super$finish bridge.
 */
package com.calnebex.jampad.activities;

import androidx.core.content.ContextCompat;

import app.ui.handlers.SaveVoiceCoroutine;

import app.pack.sync.BasePackStateActivity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.R;

import kotlinx.coroutines.Dispatchers;

public final class SaveVoiceActivity extends BasePackStateActivity {

    /**
     * Read from the extra "voice_index"; it stays 0 when the extras or the key are missing.
     */
    public int voiceIndex;

    public SaveVoiceActivity() {
        super(true);
    }

    public static final void superFinish(SaveVoiceActivity activity) {
        activity.super$finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Progress bar
        ProgressBar progressBar = new ProgressBar(this);
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the spinner keeps its natural
        // size in the middle of the window.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        frameLayoutParams.gravity = 17;
        progressBar.setLayoutParams(frameLayoutParams);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.accent)));
        setContentView(progressBar);
        // With the decor background removed, only the spinner is painted.
        getWindow().getDecorView().setBackground(null);
        setFinishOnTouchOutside(false);

        // Obtain voice index from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.voiceIndex = extras.getInt("voice_index", 0);
        }

        AppHelpers.launch(this, Dispatchers.getMain(), new SaveVoiceCoroutine(this, null));
    }

    // Ignored; the activity is closed through superFinish
    @Override
    public final void finish() {}

    private void super$finish() {
        super.finish();
    }
}
