// Stand-in for com.google.firebase:firebase-firestore (not served here): FieldValue sentinels for
// updates; only delete() is used by the app.
package com.google.firebase.firestore;

public class FieldValue {

    private static final FieldValue DELETE = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue delete() {
        return DELETE;
    }
}
