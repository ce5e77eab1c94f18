package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

import app.databinding.ActivitySaveAudioFileBinding;

/**
 * Focus listeners by case id. Case 3: the name field of SaveAudioFileActivity; when it loses focus the keyboard
 * hides and the save panel takes the rename panel's place again.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        SaveAudioFileActivity activity = (SaveAudioFileActivity) this.target;
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ActivitySaveAudioFileBinding binding = activity.binding;
        binding.nameLayout.setVisibility(View.GONE);
        binding.actionsLayout.setVisibility(View.VISIBLE);
    }
}
