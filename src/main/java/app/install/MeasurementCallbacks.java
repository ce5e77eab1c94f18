/*
 * Bridges listener and callback interfaces to a MeasurementEngine. Events are queued onto the
 * engine's event sink, and upload results are forwarded directly.
 */
package app.install;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public final class MeasurementCallbacks implements EventListener,
                                            Callback {
    public final MeasurementEngine owner;

    public MeasurementCallbacks(MeasurementEngine owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String appId, String event, Bundle params) {
        // Events without an app id are dropped, and they are logged as an error only when a config
        // holder exists.
        if (TextUtils.isEmpty(appId)) {
            ConfigHolder ch = this.owner.configHolder;
            if (ch != null) {
                LogWriter lw = ch.logWriter;
                ConfigHolder.checkInitialized(lw);
                lw.error.log(event, "AppId not known when logging event");
            }
            return;
        }

        EventSink sink = this.owner.eventSink();
        // The event is handled later on the sink's thread, not on the caller's.
        sink.post(new tasks.IndexedRunnable(this, appId, event, params, 11));
    }

    @Override
    public final void onResult(String appId, int status, Throwable throwable, byte[] body, Map headers) {
        this.owner.onUploadResult(appId, status, throwable, body, headers);
    }
}
