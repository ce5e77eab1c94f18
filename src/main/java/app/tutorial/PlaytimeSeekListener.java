/*
 * Connects the playtime seek bar to the shared player. When the user drags, the bar position
 * becomes a fraction of the track; the player seeks while it is playing and the time text is
 * updated. Starting a drag records an analytics event and cancels the shared update job so it does
 * not move the bar under the finger. Releasing calls startProgressUpdates.
 */
package app.tutorial;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.billing.ForegroundWatcher;
import app.core.AudioPlayerBase;
import kotlinx.coroutines.Job;
import app.div.helpers.DivHelpers;

import com.calnebex.jampad.components.PlaytimeLayout;

public final class PlaytimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlaytimeLayout this$0;

    public PlaytimeSeekListener(PlaytimeLayout playtimeLayout) {
        this.this$0 = playtimeLayout;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes, such as those from the periodic updater, are ignored so
        // they never trigger seeks.
        if (fromUser && seekBar != null) {
            float fraction = (float) progress / seekBar.getMax();
            AudioPlayerBase audioPlayerBase = ForegroundWatcher.INSTANCE;
            audioPlayerBase.getClass();
            // Only fractions within [0, 1] seek, and only while playing; e.g. progress 500 of max
            // 1000 on a 200000 ms track seeks to 100000 ms.
            if (0.0f <= fraction && fraction <= 1.0f) {
                MediaPlayer mediaPlayer = audioPlayerBase.mediaPlayer;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * fraction));
                }
            }
            if (audioPlayerBase.mediaPlayer.getDuration() > 0) {
                DivHelpers.setDurationText(PlaytimeLayout.timeTextOf(this.this$0), (int) (fraction * audioPlayerBase.mediaPlayer.getDuration()));
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AdTracker adTracker = AdTracker.INSTANCE;
        Context context = this.this$0.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        adTracker.trackEvent(context, AnalyticsEvent.app_music_rewind_used);
        Job jobHandle = PlaytimeLayout.currentJob;
        if (jobHandle != null) {
            jobHandle.cancel(null);
        }
        // The shared handle is cleared after cancelling so no reference to the cancelled job
        // remains.
        PlaytimeLayout.currentJob = null;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.this$0.startProgressUpdates();
    }
}
