/*
 * Wraps each map given to setConfig in an unmodifiable view. get returns the default for keys that
 * are absent or mapped to null.
 */
package com.garvilin.android.base.core;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the current configuration values.
 *
 * <p>Use {@link ConfigController#loadConfig(boolean, com.garvilin.android.base.util.ResultCallback)}
 * to get (or refresh) the configuration.
 */
public final class ConfigStore {

    private Map<String, Object> config = Collections.emptyMap();

    final void setConfig(Map<String, Object> config) {
        this.config = Collections.unmodifiableMap(config);
    }

    public final Object get(String key, Object def) {
        if (!config.containsKey(key)) return def;
        if (config.get(key) == null) return def;
        return config.get(key);
    }

    public final long getLong(String key, long def) {
        Object r = get(key, def);
        // A map value is unwrapped to its "data" entry and a Double is truncated. For example
        // {"data": 30.0} gives 30, while a String or a missing key gives def.
        if (r instanceof Map) {
            r = ((Map) r).get("data");
        }
        if (r instanceof Double) {
            r = ((Double) r).longValue();
        }
        if (r instanceof Long) return (Long) r;

        return def;
    }

}
