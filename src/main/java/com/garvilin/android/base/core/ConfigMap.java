/*
 * Typed read access to a nested config object as Gson parses it. Entries are copied only from a
 * LinkedTreeMap, and reads fall back when the value has the wrong type.
 */
package com.garvilin.android.base.core;

import com.google.gson.internal.LinkedTreeMap;

public final class ConfigMap {
    public LinkedTreeMap<String, Object> values = new LinkedTreeMap<>();

    public ConfigMap(Object maybeLinkedTreeMap) {
        if (maybeLinkedTreeMap instanceof LinkedTreeMap) {
            values.putAll((LinkedTreeMap) maybeLinkedTreeMap);
        }
    }

    /**
     * Only String values are returned; a number such as 5.0 or a nested map gives defaultValue.
     */
    public final String getString(String key, String defaultValue) {
        Object o = values.get(key);
        if (o == null) return defaultValue;
        if (o instanceof String) return (String) o;
        return defaultValue;
    }

    /**
     * A Long is returned as is and Gson's Double is truncated; any other type gives null.
     */
    public final Long getLong(String key) {
        Object o = values.get(key);
        if (o == null) return null;
        if (o instanceof Long) return (Long) o;
        if (o instanceof Double) return ((Double) o).longValue();
        return null;
    }
}
