// Stands in for the (unidentified) SDK state type that app.state2.ReadyState implements: an id and its data.
package app.state2;

import org.json.JSONObject;

public interface State {
    String getId();

    JSONObject getData();
}
