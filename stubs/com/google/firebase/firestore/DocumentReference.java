// Stand-in for com.google.firebase:firebase-firestore (not served here): DocumentReference of the
// in-process store (read, and update with dotted field paths and FieldValue.delete()).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore firestore;
    final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.id = id;
        this.path = collectionPath + "/" + id;
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        // The task is already complete when returned, whereas the real get() completes later, off
        // the calling thread.
        source.setResult(firestore.read(path, id));
        return source.getTask();
    }

    /**
     * Like the real update: fails with NOT_FOUND when the document does not exist.
     */
    public Task<Void> update(Map<String, Object> data) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            synchronized (firestore) {
                Values.update(firestore.documents, path, data);
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
