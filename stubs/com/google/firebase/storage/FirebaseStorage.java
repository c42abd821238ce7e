// Stand-in for com.google.firebase:firebase-storage (not served here): FirebaseStorage keeping
// uploaded objects as files under the app's files dir (files/firebase-storage/<path>).
package com.google.firebase.storage;

import com.ms.basepack.AppContext;

import java.io.File;

public class FirebaseStorage {

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        // This returns a new object on every call, whereas the real getInstance() returns one
        // shared instance for the app.
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File rootDir() {
        return new File(AppContext.getContext().getFilesDir(), "firebase-storage");
    }
}
