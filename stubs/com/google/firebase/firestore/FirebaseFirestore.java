// Stand-in for com.google.firebase:firebase-firestore (not served here): FirebaseFirestore, the
// in-process document store. One store per application (as the real one is per FirebaseApp);
// documents live in memory, keyed "collection/id". Work runs on the calling thread; the returned
// Tasks call their listeners on the main thread, like the real SDK's.
package com.google.firebase.firestore;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ms.basepack.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Context app;
    /** Documents by path "collection/id"; the values are private copies. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    volatile boolean networkEnabled = true;

    private FirebaseFirestore(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        Context app = AppContext.getContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
        }
        return instance;
    }

    /**
     * Takes the store off the network, as a test's or a run's own call: queries then fail, since
     * this stand-in keeps no offline cache.
     */
    public Task<Void> disableNetwork() {
        networkEnabled = false;
        return Tasks.forResult(null);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function at once, then applies its writes together; an update of a missing
     * document fails the whole transaction and nothing is written.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        Transaction transaction = new Transaction(this);
        try {
            // The function runs once on the calling thread, whereas the real SDK runs it in the
            // background and may run it several times when the documents it read change.
            TResult result = updateFunction.apply(transaction);
            transaction.commit();
            source.setResult(result);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    synchronized DocumentSnapshot read(String path, String id) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(id, data == null ? null : Values.copy(data));
    }

    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> list = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                list.add(new DocumentSnapshot(entry.getKey().substring(prefix.length()),
                        Values.copy(entry.getValue())));
            }
        }
        return list;
    }
}
