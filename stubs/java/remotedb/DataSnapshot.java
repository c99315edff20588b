// Stand-in for Firebase Realtime Database's data snapshot: one node of the JSON tree.
package remotedb;

import org.json.JSONObject;

public final class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The child node under key; a missing child has a null value. */
    public final DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** The node's value: a String, Number or Boolean for a leaf, null when missing. */
    public final Object getValue() {
        // A node with children comes back as a JSONObject here; Firebase returns a Map.
        return value;
    }
}
