package androidx.fragment.app;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.calnebex.jampad.activities.MainActivity;
import com.facebook.internal.D_2;

import app.core.FullscreenActivity;

/**
 * The screens' back handlers, one per case id: 1 the download screen, 2 the editor, 3 the premium offer.
 */
public final class L_2 extends OnBackPressedCallback {
    public final FullscreenActivity activity;
    public final int id;

    public L_2(FullscreenActivity activity, int id) {
        super(true);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.id) {
            case 2: {
                // The editor: the first back shows the exit bar, a second back while it shows leaves.
                View exitLayout = ((MainActivity) this.activity).binding.exitLayout;
                if (exitLayout.getVisibility() == View.VISIBLE) {
                    this.activity.finish();
                } else {
                    exitLayout.setVisibility(View.VISIBLE);
                    D_2.y(exitLayout, 3000L, 0L);
                }
                return;
            }
            default:
                // The download screen (its job is cancelled in onDestroy) and the premium offer close.
                this.activity.finish();
        }
    }
}
