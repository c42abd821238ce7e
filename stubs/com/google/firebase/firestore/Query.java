// Stand-in for com.google.firebase:firebase-firestore (not served here): Query over one
// collection of the in-process store with orderBy, limit and startAfter paging. As in Firestore,
// orderBy leaves out documents without the field, and equal values are ordered by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String orderField;
    private final Direction direction;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath, String orderField,
          Direction direction, long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, field, direction, limit, startAfter);
    }

    /**
     * Zero or negative values are accepted here, and a negative one means no limit, whereas the
     * real limit() throws IllegalArgumentException unless the value is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderField, direction, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, orderField, direction, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        if (!firestore.networkEnabled) {
            return Tasks.forException(new IOException("Failed to get documents: the network is disabled"));
        }
        List<DocumentSnapshot> docs = firestore.readCollection(collectionPath);
        Comparator<DocumentSnapshot> order = (a, b) -> a.getId().compareTo(b.getId());
        if (orderField != null) {
            List<DocumentSnapshot> withField = new ArrayList<>();
            for (DocumentSnapshot doc : docs) {
                if (doc.get(orderField) != null) {
                    withField.add(doc);
                }
            }
            docs = withField;
            order = (a, b) -> {
                int result = compareValues(a.get(orderField), b.get(orderField));
                return result != 0 ? result : a.getId().compareTo(b.getId());
            };
            if (direction == Direction.DESCENDING) {
                order = order.reversed();
            }
        }
        Collections.sort(docs, order);

        List<DocumentSnapshot> page = new ArrayList<>();
        for (DocumentSnapshot doc : docs) {
            if (startAfter != null && order.compare(doc, startAfter) <= 0) {
                continue;
            }
            if (limit >= 0 && page.size() >= limit) {
                break;
            }
            page.add(doc);
        }
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        source.setResult(new QuerySnapshot(page));
        return source.getTask();
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types throw ClassCastException here, whereas Firestore orders mixed
        // types by a fixed order of types.
        return ((Comparable<Object>) a).compareTo(b);
    }
}
