/*
 * Immutable bundle of request parameters: endpoint, credentials, client identity, locale, region,
 * token, a timeout in milliseconds and view settings. The constructor takes appId before baseUrl
 * and the timeout last, so callers must match that order. It accepts the concrete ViewSettingsImpl
 * but exposes it only through the ViewSettings interface.
 */
package app.cache;

import app.tasks.ViewSettings;
import app.tasks.ViewSettingsImpl;

public final class RequestSettings {

    public final String baseUrl;
    public final String appId;
    public final String apiKey;
    public final int timeoutMs;
    public final ViewSettings viewSettings;
    public final String userAgent;
    public final String region;
    public final String locale;
    public final String token;

    public RequestSettings(String appId, String baseUrl, String apiKey,
                           String userAgent, ViewSettingsImpl viewSettings, String locale, String region, String token,
                           int timeoutMs) {
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.userAgent = userAgent;
        this.viewSettings = viewSettings;
        this.locale = locale;
        this.region = region;
        this.token = token;
        this.timeoutMs = timeoutMs;
    }

}
