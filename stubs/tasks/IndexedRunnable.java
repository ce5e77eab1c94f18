// Stand-in for GMS measurement's merged Runnable (case 11: log an event reported by the upload callbacks).
package tasks;

import android.os.Bundle;

import app.install.MeasurementCallbacks;

public final class IndexedRunnable implements Runnable {
    private final Object owner;
    private final String appId;
    private final String name;
    private final Bundle params;

    public IndexedRunnable(Object owner, String appId, String name, Bundle params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((MeasurementCallbacks) owner).owner.recordEvent(appId, name, params);
    }
}
