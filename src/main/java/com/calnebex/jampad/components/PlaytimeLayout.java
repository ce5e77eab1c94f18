/*
 * Shows playback progress for the track held by the shared player, using a seek bar and a time
 * text that are both child views looked up on first use through lazy holders. Once inflation
 * finishes, a PlaytimeSeekListener is attached to the seek bar. startProgressUpdates caches the
 * player's duration and launches a PlaytimeProgressUpdater job on the main dispatcher. The static
 * currentJob is shared by every instance, so starting updates in one layout cancels the loop of
 * any other, and RenderPlayerItem clears it when playback stops.
 */
package com.calnebex.jampad.components;

import app.tutorial.PlaytimeChildFinder;
import app.tutorial.PlaytimeSeekListener;
import app.tutorial.PlaytimeProgressUpdater;


import app.billing.ForegroundWatcher;


import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.facebook.internal.AppHelpers;
import com.calnebex.core.components.font.AppFontTextView;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlaytimeLayout extends LinearLayout {
    /**
     * Shared across all instances: it holds the one live progress job, or null after
     * RenderPlayerItem stops playback.
     */
    public static Job currentJob;
    public final Lazy progressBarLazy;
    public final Lazy timeTextLazy;
    public int duration;

    public PlaytimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBarLazy = LazyKt.lazy(new PlaytimeChildFinder(this, 0));
        timeTextLazy = LazyKt.lazy(new PlaytimeChildFinder(this, 1));
    }

    // Give the helper classes access to the private child views.
    public static final AppCompatSeekBar progressBarOf(PlaytimeLayout layout) {
        return layout.getProgressBar();
    }

    public static final AppFontTextView timeTextOf(PlaytimeLayout layout) {
        return layout.getTimeText();
    }

    private final AppCompatSeekBar getProgressBar() {
        Object value = progressBarLazy.getValue();
        return (AppCompatSeekBar) value;
    }

    private final AppFontTextView getTimeText() {
        Object value = timeTextLazy.getValue();
        return (AppFontTextView) value;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        AppCompatSeekBar progressBar = getProgressBar();
        // Done here rather than in the constructor because onFinishInflate runs only after the
        // child views exist.
        progressBar.setOnSeekBarChangeListener(new PlaytimeSeekListener(this));
    }

    public final void startProgressUpdates() {
        duration = ForegroundWatcher.INSTANCE.mediaPlayer.getDuration();
        // The new job is launched before the old one is cancelled, and the old one may belong to a
        // different PlaytimeLayout.
        Job launchPeriodic = AppHelpers.launchRepeatingInView(this, new PlaytimeProgressUpdater(this, null), Dispatchers.getMain(), 0L, 100L);
        Job voorheen = currentJob;
        if (voorheen != null) {
            voorheen.cancel(null);
        }
        currentJob = launchPeriodic;
    }
}
