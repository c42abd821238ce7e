// Stand-in for com.google.firebase:firebase-firestore (not served here): DocumentSnapshot, a copy
// of one stored document (or of its absence) taken when it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** Null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    /**
     * Package-private and limited to top-level keys here, whereas the real public get(String) also
     * follows dotted field paths into nested maps.
     */
    Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
