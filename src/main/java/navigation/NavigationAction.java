package navigation;

import com.calnebex.jampad.activities.PaidPack;

/**
 * A paid pack screen's follow-up step. Kind 5: the pack opens and the screen closes. Kind 6 runs
 * after the unlock count is stored; the screen already shows the count, so it has nothing left to do.
 */
public final class NavigationAction implements Runnable {
    public final int kind;
    public final Object target;

    public NavigationAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((PaidPack) target).launchPackAndFinish();
        }
    }
}
