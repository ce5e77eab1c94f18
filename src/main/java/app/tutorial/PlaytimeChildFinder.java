/*
 * Supplier that looks up one child view of a PlaytimeLayout each time it is invoked: kind 0 yields
 * the progressSeek seek bar, and any other kind yields the timeText text view.
 */
package app.tutorial;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function0;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlinx.coroutines.Job;

import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PlaytimeLayout;

public final class PlaytimeChildFinder implements Function0 {
    public final PlaytimeLayout this$0;
    /**
     * Selects which child invoke returns; only 0 is special-cased, and every other value maps to
     * the time text.
     */
    public final int kind;

    public PlaytimeChildFinder(PlaytimeLayout playtimeLayout, int kind) {
        this.kind = kind;
        this.this$0 = playtimeLayout;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Job currentJob = PlaytimeLayout.currentJob;
                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                // findViewById runs again on every invoke; nothing is cached in this object.
                return (AppCompatSeekBar) this.this$0.findViewById(R.id.progressSeek);
            }
            default: {
                Job currentJob = PlaytimeLayout.currentJob;
                Intrinsics.checkNotNullParameter(this.this$0, "this$0");
                return (AppFontTextView) this.this$0.findViewById(R.id.timeText);
            }
        }
    }
}
