// Stand-in for com.google.firebase:firebase-firestore (not served here): Transaction of the
// in-process store. Writes are collected and applied together when the function returns.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction);
    }

    private final FirebaseFirestore firestore;
    /** Pending writes in call order: a set carries the whole document, an update its fields. */
    private final List<Object[]> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** The app passes documents as maps (toMap()). */
    @SuppressWarnings("unchecked")
    public Transaction set(DocumentReference documentRef, Object data) {
        // Data that is not a Map throws ClassCastException here, whereas the real set() also turns
        // plain Java objects into fields.
        writes.add(new Object[]{"set", documentRef.path, Values.copy((Map<String, Object>) data)});
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new Object[]{"update", documentRef.path, new LinkedHashMap<>(data)});
        return this;
    }

    @SuppressWarnings("unchecked")
    void commit() throws Exception {
        synchronized (firestore) {
            Map<String, Map<String, Object>> result = new LinkedHashMap<>(firestore.documents);
            for (Object[] write : writes) {
                String path = (String) write[1];
                Map<String, Object> data = (Map<String, Object>) write[2];
                if ("set".equals(write[0])) {
                    result.put(path, Values.copy(data));
                } else {
                    Values.update(result, path, data);
                }
            }
            firestore.documents.clear();
            firestore.documents.putAll(result);
        }
    }
}
