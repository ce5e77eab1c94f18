package app.actions;

import android.animation.AnimatorSet;

import com.calnebex.jampad.activities.PremiumActivity;

/**
 * Runnable for the premium screen, posted to the UI thread; kind selects the action:
 * 6 refreshes the screen from the current subscription offers, 7 restarts the purchase button's pulse.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((PremiumActivity) target).refreshOffers();
                return;
            case 7:
                ((AnimatorSet) target).start();
                return;
            default:
                throw new IllegalArgumentException("ActionRunnable kind " + kind);
        }
    }
}
