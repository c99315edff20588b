// Stand-in for Firebase Realtime Database's data snapshot: one node of the JSON tree.
package k4;

import org.json.JSONObject;

public final class a_2 {
    private final Object value;

    public a_2(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The child node under key; a missing child has a null value. */
    public final a_2 a(String key) {
        return new a_2(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** The node's value: a String, Number or Boolean for a leaf, null when missing. */
    public final Object b() {
        return value;
    }
}
