/*
 * Runnable that picks one of three actions by kind, casting the untyped owner and values to the
 * types each action expects. Kind 0 records screen info on the engine held by a ServiceHolder.
 * Kind 1 forwards a value to an EventRecorder. Any other kind reports a screen view through a
 * ScreenTracker. A wrong owner or value type for the kind fails with ClassCastException when run.
 */
package app.install;

import android.os.Bundle;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    public final long time;
    public final Object owner;

    public DispatchTask(Object owner, Object value1, Object value2, Object value3, long time, int kind) {
        this.kind = kind;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.time = time;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object value3 = this.value3;
        Object value2 = this.value2;
        Object value1 = this.value1;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                String screenName = (String) value1;
                // A null screen name clears the screen info only when no app id is stored yet or
                // the stored one matches, so a different app's state stays untouched.
                if (screenName == null) {
                    MeasurementEngine engine = ((ServiceHolder) owner).engine;
                    String appId = (String) value2;
                    engine.eventSink().checkOnThread();
                    String currentAppId = engine.screenAppId;
                    if (currentAppId == null || currentAppId.equals(appId)) {
                        engine.screenAppId = appId;
                        engine.screenInfo = null;
                    }
                } else {
                    // With a name, the app id and screen info are overwritten regardless of the
                    // stored app id, using a ScreenInfo built from value3, the name and the task
                    // time.
                    ScreenInfo screenInfo = new ScreenInfo((String) value3, screenName, time);
                    MeasurementEngine engine = ((ServiceHolder) owner).engine;
                    String appId = (String) value2;
                    engine.eventSink().checkOnThread();
                    String currentAppId = engine.screenAppId;
                    if (currentAppId != null) {
                        currentAppId.equals(appId);
                    }
                    engine.screenAppId = appId;
                    engine.screenInfo = screenInfo;
                }
                return;
            }
            case 1:
                ((EventRecorder) owner).recordValue((String) value1, (String) value2, value3, time);
                return;
            default: {
                ScreenTracker tracker = (ScreenTracker) owner;
                Bundle params = (Bundle) value1;
                ScreenInfo current = (ScreenInfo) value2;
                ScreenInfo previous = (ScreenInfo) value3;
                // Screen name and class keys are dropped from the caller's params before
                // conversion; a null bundle is passed on as is.
                if (params != null) {
                    params.remove("screen_name");
                    params.remove("screen_class");
                }
                Bundle eventParams = tracker.getUtils().toEventParams("screen_view", params, null, false);
                tracker.reportScreenChange(current, previous, time, true, eventParams);
                return;
            }
        }
    }
}
