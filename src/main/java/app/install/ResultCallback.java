/*
 * Upload listener that forwards each result to MeasurementEngine.onBatchUploaded together with the
 * app id and list captured at construction. Both kind branches make the same call with true as the
 * first argument, and the url parameter is not passed on.
 */
package app.install;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ResultCallback implements EventListener {
    public final int kind;
    public final String appId;
    public final List list;
    public final MeasurementEngine owner;

    /**
     * The list reference is stored as given, so later changes the caller makes to it show up in
     * the callback.
     */
    public ResultCallback(MeasurementEngine owner, String appId, ArrayList list, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.list = list;
        this.owner = owner;
    }

    @Override
    public final void onResult(String url, int status, Throwable throwable, byte[] body, Map headers) {
        switch (this.kind) {
            case 0: {
                String appId = this.appId;
                List list = this.list;
                this.owner.onBatchUploaded(true, status, throwable, body, appId, list);
                return;
            }
            default: {
                String appId = this.appId;
                List list = this.list;
                this.owner.onBatchUploaded(true, status, throwable, body, appId, list);
                return;
            }
        }
    }
}
