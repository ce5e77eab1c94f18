/*
 * Holds the parts of a network request that it keeps. Method and type must be non-null, but only
 * label, tags, items and key are stored; url, body and id are accepted and not kept.
 */
package http.request;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NetworkRequest2 {
    public final String label;
    public final List tags;
    public final List items;
    public final String key;

    public NetworkRequest2(String label, RequestMethod requestMethod, RequestType type, String url, ArrayList tags, ArrayList items, String body, String id, String key) {
        Intrinsics.checkNotNullParameter(requestMethod, "method");
        Intrinsics.checkNotNullParameter(type, "type");
        this.label = label;
        this.tags = tags;
        this.items = items;
        this.key = key;
    }
}
