// Stand-in for the Facebook SDK's FetchedAppSettings: the event-parameter rule arrays the app-events code reads.
package com.facebook.internal;

import org.json.JSONArray;

public final class p_2 {
    /** Parameter names kept in protected mode. */
    public JSONArray l;
    /** Per-parameter rules: objects with "key" and "value". */
    public JSONArray o;
    /** Per-event rule sets: objects with "key" and "value". */
    public JSONArray p;
}
