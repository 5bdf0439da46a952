// Stand-in for Firebase Realtime Database's DataSnapshot: a node's JSON value (org.json types).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    public final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    // The named child; its value is null when there is no such child
    public DataSnapshot child(String name) {
        // A JSONArray node has no children here, though Firebase reaches list items by their index
        // as the key.
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    // String, Integer/Long/Double, Boolean, JSONObject or JSONArray; null for a missing node
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }
}
