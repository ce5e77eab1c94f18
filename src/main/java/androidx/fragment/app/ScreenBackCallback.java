package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.calnebex.jampad.activities.MainActivity;

import app.core.FullscreenActivity;

/**
 * The screens' back handlers, one per case id: 1 the download screen, 2 the editor, 3 the premium offer.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {
    public final FullscreenActivity activity;
    public final int id;

    public ScreenBackCallback(FullscreenActivity activity, int id) {
        super(true);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.id) {
            case 2:
                // The editor: back does what the exit bar does (its ActionClickListener: the exit ad, then back to the menu).
                ((MainActivity) this.activity).binding.infoBannerFrame.performClick();
                return;
            default:
                // The download screen (its job is cancelled in onDestroy) and the premium offer close.
                this.activity.finish();
        }
    }
}
