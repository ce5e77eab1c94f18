/*
 * Turns accelerometer readings into shake callbacks: each sensor event's acceleration magnitude,
 * in units of standard gravity, is compared with a threshold, and CrashGuard stops or absorbs
 * failures.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.div.binding.RewardedShowTask;

import guard.CrashGuard;

public final class ShakeListener implements SensorEventListener {
    public RewardedShowTask callback;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // A blocked guard makes the call return at once.
        if (CrashGuard.isBlocked(this)) {
            return;
        }
        try {
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (CrashGuard.isBlocked(this)) {
            return;
        }
        try {
            // With no callback set, events are ignored.
            RewardedShowTask listener = this.callback;
            if (listener != null) {
                float dataX = event.values[0];
                float dataY = event.values[1];
                float dataZ = event.values[2];
                // Acceleration per axis in units of standard gravity
                double x = dataX / 9.80665F;
                double y = dataY / 9.80665F;
                double z = dataZ / 9.80665F;
                // A device at rest reads about 1.0; above 2.3 the callback fires, and it fires
                // again for every later event still above the threshold.
                double acceleration = Math.sqrt((x * x) + (y * y) + (z * z));
                if (acceleration > 2.3) {
                    listener.onShake();
                }
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
        }
    }
}
