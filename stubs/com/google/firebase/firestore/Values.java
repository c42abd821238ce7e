// Stand-in helper for the com.google.firebase:firebase-firestore stand-in (not served here): deep
// copies of document values and the real update rules (dotted paths make nested maps,
// FieldValue.delete() removes the field).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {

    private Values() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copy((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        // Firestore keeps integers as 64-bit.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        // Float values stay Float here, whereas Firestore returns every floating-point number as
        // Double.
        return value;
    }

    /**
     * Applies an update to the document at path inside documents, replacing the stored copy.
     */
    @SuppressWarnings("unchecked")
    static void update(Map<String, Map<String, Object>> documents, String path,
                       Map<String, Object> fields) throws Exception {
        Map<String, Object> stored = documents.get(path);
        if (stored == null) {
            throw new Exception("NOT_FOUND: No document to update: " + path);
        }
        Map<String, Object> doc = copy(stored);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String[] parts = entry.getKey().split("\\.");
            Map<String, Object> parent = doc;
            for (int i = 0; i < parts.length - 1; i++) {
                Object child = parent.get(parts[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    parent.put(parts[i], child);
                }
                parent = (Map<String, Object>) child;
            }
            String last = parts[parts.length - 1];
            if (entry.getValue() == FieldValue.delete()) {
                parent.remove(last);
            } else {
                parent.put(last, copyValue(entry.getValue()));
            }
        }
        documents.put(path, doc);
    }
}
