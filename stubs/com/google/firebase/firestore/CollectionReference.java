// Stand-in for com.google.firebase:firebase-firestore (not served here): CollectionReference of
// the in-process store, a Query over every document of the collection.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, null, -1, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }
}
