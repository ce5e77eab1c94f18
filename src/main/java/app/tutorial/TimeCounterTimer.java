/*
 * A CountDownTimer that drives a TimeCounterLoader. Each one-second tick sets progress to the
 * seconds remaining and updates the elapsed count. On finish it resets the loader to stopped,
 * fires its finish callback once and swaps in a new one.
 */
package app.tutorial;

import android.os.CountDownTimer;

import app.LazyProvider;

import com.calnebex.jampad.components.TimeCounterLoader;

public final class TimeCounterTimer extends CountDownTimer {
    public static final int DEFAULT_VALUE = 0;
    public final TimeCounterLoader loader;

    public TimeCounterTimer(TimeCounterLoader timeCounterLoader, long millisInFuture) {
        // The second argument makes onTick fire about once per 1000 ms.
        super(millisInFuture, 1000L);
        this.loader = timeCounterLoader;
    }

    @Override
    public final void onFinish() {
        TimeCounterLoader timeCounterLoader = this.loader;
        timeCounterLoader.setProgress(0);
        timeCounterLoader.setState(PlaybackState.STOPPED);
        timeCounterLoader.elapsedValue = 0;
        // The callback runs before it is replaced. The replacement is a fresh LazyProvider(20), so
        // the callback set before this run fires only once.
        timeCounterLoader.onFinish.invoke();
        timeCounterLoader.onFinish = new LazyProvider(20)::invoke;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TimeCounterLoader timeCounterLoader = this.loader;
        // The formula reduces to millisUntilFinished / 1000. For example, max 30 with 12500 ms
        // left gives 375000 / 30000 = 12.
        timeCounterLoader.setProgress((int) ((timeCounterLoader.getMaxValue() * millisUntilFinished) / (timeCounterLoader.getMaxValue() * 1000)));
        // With the same numbers, elapsed is 30 - 12 = 18 whole seconds.
        timeCounterLoader.elapsedValue = timeCounterLoader.getMaxValue() - ((int) (millisUntilFinished / 1000));
    }
}
