// Stand-in for GMS measurement's network-response callback (zzgu-style): the outcome of one request.
package app.install;

import java.util.Map;

public interface ResponseHandler {
    void onResult(String url, int status, Throwable throwable, byte[] body, Map headers);
}
