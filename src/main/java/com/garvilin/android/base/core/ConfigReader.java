/*
 * The constructor copies the map's entries into its own map, so later changes to the source map
 * are not seen here. Values are then read by key and typed on demand.
 */
package com.garvilin.android.base.core;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Reads one nested object of the statistic config. Gson parses JSON numbers as Double, so numbers
 * are converted here; any other input, including null, reads as empty.
 */
public final class ConfigReader {
    private final LinkedTreeMap<String, Object> values = new LinkedTreeMap<>();

    public ConfigReader(Object maybeLinkedTreeMap) {
        if (maybeLinkedTreeMap instanceof LinkedTreeMap) {
            values.putAll((LinkedTreeMap) maybeLinkedTreeMap);
        }
    }

    public final Integer getKeepStashedFileCount() {
        Long count = getLong("keepStashedFileCount");
        // The value is narrowed with intValue; for example, a stored 3.0 becomes 3L and then 3.
        return count == null ? null : count.intValue();
    }

    public final Long getLong(String key) {
        Object o = values.get(key);
        // Any Number is accepted, and a fraction is cut toward zero: 2.7 reads as 2. A string such
        // as "5" is not a Number and reads as null.
        if (o instanceof Number) return ((Number) o).longValue();
        return null;
    }
}
