// Stand-in for the Facebook SDK's FetchedAppSettingsManager: no network; settings are those stored for an app id.
package com.facebook.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class r_2 {
    public static final r_2 a = new r_2();
    public static final Map<String, p_2> settingsByAppId = new ConcurrentHashMap<>();

    private r_2() {
    }

    /** The settings stored for the app id, or null when there are none (or no app id). */
    public static p_2 h(String appId, boolean forceRequest) {
        return appId == null ? null : settingsByAppId.get(appId);
    }
}
