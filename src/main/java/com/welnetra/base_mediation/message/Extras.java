package com.welnetra.base_mediation.message;

import android.util.SparseArray;

/**
 * Key-value bag backed by an Android SparseArray and used as the payload of dispatcher messages.
 * put returns this for chaining, of builds a one-entry instance, and get falls back to a default.
 */
public final class Extras {
    private final SparseArray<Object> values = new SparseArray<>();

    public static Extras of(int key, Object value) {
        Extras extras = new Extras();
        extras.put(key, value);
        return extras;
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(int key, T defaultValue) {
        // A stored null also yields defaultValue. The cast is unchecked, so a wrong type surfaces
        // as a ClassCastException where the caller uses the result.
        Object val = values.get(key, defaultValue);
        if (val == null) {
            return defaultValue;
        }
        return (T) val;
    }

    public final Extras put(int key, Object value) {
        // SparseArray.append is fast for increasing keys and falls back to put otherwise, so a
        // repeated key replaces the old value.
        values.append(key, value);
        return this;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Shallow: the clone shares the values with the original and never throws.
        Extras clone = new Extras();
        int len = values.size();
        for (int i = 0; i < len; ++i) {
            clone.values.append(keyAt(i), valueAt(i));
        }
        return clone;
    }

    @Override
    public final String toString() {
        if (values.size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(values.size() * 28);
        buffer.append('{');
        for (int i = 0; i < values.size(); ++i) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            Object value = valueAt(i);
            // Guards against a value that is this Extras itself, which would otherwise recurse in
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    private int keyAt(int index) {
        return values.keyAt(index);
    }

    private Object valueAt(int index) {
        return values.valueAt(index);
    }
}
