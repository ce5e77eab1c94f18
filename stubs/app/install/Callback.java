// Stand-in for GMS measurement's event callback (an event to log for an app id).
package app.install;

import android.os.Bundle;

public interface Callback {
    void onEvent(String appId, String event, Bundle params);
}
