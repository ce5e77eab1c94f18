// Stand-in for GMS measurement's screen service (zzlj): builds screen_view params and logs the screen change.
package app.install;

import android.os.Bundle;

import java.util.List;

public final class ScreenTracker {
    private final MeasurementEngine engine;
    private final String appId;

    public ScreenTracker(MeasurementEngine engine, String appId) {
        this.engine = engine;
        this.appId = appId;
    }

    /** The parameter helper (this tracker). */
    public ScreenTracker getUtils() {
        return this;
    }

    /** A copy of the params for the named event (params may be null). */
    public Bundle toEventParams(String event, Bundle params, List allowed, boolean checkNames) {
        return params == null ? new Bundle() : new Bundle(params);
    }

    /** Logs a screen_view for the new screen, naming the previous one. */
    public void reportScreenChange(ScreenInfo current, ScreenInfo previous, long time, boolean log, Bundle params) {
        params.putString("screen_name", current.screenName);
        params.putString("screen_class", current.screenClass);
        if (previous != null) {
            params.putString("previous_screen_name", previous.screenName);
        }
        engine.store.addEvent(appId, "screen_view", time, params);
    }
}
