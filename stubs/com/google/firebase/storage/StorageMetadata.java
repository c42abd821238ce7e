// Stand-in for com.google.firebase:firebase-storage (not served here): StorageMetadata of a stored
// object; only its path is used by the app.
package com.google.firebase.storage;

public class StorageMetadata {

    private final String path;

    StorageMetadata(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
