/*
 * Runs a circular countdown that moves between the states STOPPED, STARTED and PAUSED. start sets
 * the maximum, fills the circle and starts a TimeCounterTimer for the time left. pause cancels the
 * timer but keeps elapsedValue, so a later start resumes, while stop cancels the timer, clears
 * elapsedValue and refills the circle. All three transitions are synchronized on the instance.
 */
package com.calnebex.jampad.components;

import app.tutorial.CircularProgressView;
import app.tutorial.PlaybackState;
import app.tutorial.TimeCounterTimer;


import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import app.callbacks.ActionCallback;

import app.LazyProvider;
import kotlin.jvm.functions.Function0;

public final class TimeCounterLoader extends CircularProgressView {
    public CountDownTimer countDownTimer;
    public int elapsedValue;
    public Function0 onFinish;

    public PlaybackState state;

    public TimeCounterLoader(Context context, AttributeSet attrs) {
        super(context, attrs);

        state = PlaybackState.STOPPED;
        onFinish = new LazyProvider(19);
    }

    public final PlaybackState getState() {
        return state;
    }

    public final void setState(PlaybackState playbackState) {
        state = playbackState;
    }

    public final synchronized void stop() {
        if (state != PlaybackState.STOPPED) {
            CountDownTimer countDownTimer = this.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.countDownTimer = null;
            this.elapsedValue = 0;
            state = PlaybackState.STOPPED;
            setProgress(getMaxValue());
        }
    }

    public final synchronized void pause() {
        if (state == PlaybackState.STARTED) {
            CountDownTimer countDownTimer = this.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.countDownTimer = null;
            state = PlaybackState.PAUSED;
        }
    }

    public final synchronized void start(int duration, ActionCallback onFinishAction) {
        if (state == PlaybackState.STARTED) {
            // A running countdown is stopped first, which also clears elapsedValue, so the restart
            // begins from zero.
            stop();
        }
        // On a resume from PAUSED, the earlier onFinish is kept and the new callback is not
        // stored.
        if (state != PlaybackState.PAUSED) {
            this.onFinish = onFinishAction;
        }
        setMaxValue(duration);

        int currentMax = getMaxValue();
        animatedProgress = Math.max(Math.min(currentMax, this.maxValue), 0);
        setProgress(currentMax);

        // Time left multiplied by 1000: a maximum of 30 with 12 elapsed gives 18000 ms.
        long millisInFuture = (getMaxValue() - this.elapsedValue) * 1000;
        TimeCounterTimer timer = new TimeCounterTimer(this, millisInFuture);
        countDownTimer = timer.start();

        state = PlaybackState.STARTED;
    }
}
