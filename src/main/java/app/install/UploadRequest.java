/*
 * Holds an app id, a response handler and an optional params map; the two-argument constructor
 * leaves params null so it can be set later.
 */
package app.install;

import java.util.Map;

public final class UploadRequest {
    public final String appId;
    public Map params;
    public final ResponseHandler callback;

    public UploadRequest(String appId, ResponseHandler callback) {
        this.appId = appId;
        this.callback = callback;
    }

    public UploadRequest(String appId, Map params, ResponseHandler callback) {
        this.appId = appId;
        this.params = params;
        this.callback = callback;
    }
}
