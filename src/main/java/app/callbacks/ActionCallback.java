package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.AdPack;
import com.calnebex.jampad.activities.LoadingActivity;

import ads.AdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One no-argument callback shared by several call sites; kind selects the action:
 * 4 the ads have loaded for a LoadingActivity (its start lock is released),
 * 5 an AdPack's ad countdown ran out (the ad button comes back),
 * 7 RenameFileActivity's name field (a lazy lookup),
 * 11 AdManager's preload wrapper (marks the ads initialised, then runs the wrapped callback).
 */
public final class ActionCallback implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 4: {
                LoadingActivity activity = (LoadingActivity) target;
                // Locked in onCreate on the main thread; the load task waits on it.
                if (activity.startLock.isHeldByCurrentThread()) {
                    activity.startLock.unlock();
                }
                return Unit.INSTANCE;
            }
            case 5:
                ((AdPack) target).showAdView();
                return Unit.INSTANCE;
            case 6:
                // The paid pack's ad countdown ran out: back to the offer.
                ((com.calnebex.jampad.activities.PaidPack) target).hideCountdown();
                return Unit.INSTANCE;
            case 7:
                return ((Activity) target).findViewById(R.id.name_edit);
            case 11:
                AdManager.INSTANCE.enabled = true;
                if (target != null) {
                    ((kotlin.jvm.functions.Function0) target).invoke();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("ActionCallback kind " + kind);
        }
    }
}
