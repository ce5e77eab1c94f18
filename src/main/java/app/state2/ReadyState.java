/*
 * Holds an immutable state made of a non-null id and a JSON object, with equality, hashing and
 * text output taken from both fields.
 */
package app.state2;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ReadyState implements State {
    public final String id;
    public final JSONObject data;
    
    public ReadyState(String id, JSONObject data) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(data, "data");
        this.id = id;
        this.data = data;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReadyState)) {
            return false;
        } else {
            ReadyState that = (ReadyState)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, that.data);
            }
        }
    }

    @Override
    public final JSONObject getData() {
        return this.data;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the id hash plus the data hash. For example, hashes
        // 1 and 2 give 33.
        return (this.id.hashCode() * 31 + this.data.hashCode());
    }

    @Override
    public final String toString() {
        // Prints as Ready(id=..., data=...), using the JSON object's own string form.
        return "Ready(id=" + this.id + ", data=" + this.data + ")";
    }
    
}
