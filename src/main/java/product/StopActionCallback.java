package product;

import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlaytimeLayout;

import app.billing.ForegroundWatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

/**
 * The stop action of a play button (kind 2: the render's play button on SaveAudioFileActivity): the player stops,
 * the playtime stops following it and hides, and the save button takes its place again.
 */
public final class StopActionCallback implements Function0<Unit> {
    public final Object target;
    public final int kind;
    public final Object owner;

    public StopActionCallback(Object target, int kind, Object owner) {
        this.target = target;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        PlaytimeLayout playtime = (PlaytimeLayout) this.target;
        ForegroundWatcher.INSTANCE.stop();
        Job updates = PlaytimeLayout.currentJob;
        if (updates != null) {
            updates.cancel(null);
        }
        playtime.setVisibility(android.view.View.GONE);
        ((SaveAudioFileActivity) this.owner).binding.backButton.setVisibility(android.view.View.VISIBLE);
        return Unit.INSTANCE;
    }
}
