/*
 * Turns a JSON response into a CacheEntry, using the app context; malformed input surfaces as
 * JSONException.
 */
package app.cache;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.AppContextHolder;

public interface ResponseParser {

    CacheEntry parse(AppContextHolder context, JSONObject response) throws JSONException;

}
