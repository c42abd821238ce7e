package com.garvilin.android.base.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Gson type token for a string-keyed config map
public final class ConfigMapType extends TypeToken<Map<String, Object>> {

    final ConfigCache configCache;

    /**
     * The captured type is Map<String, Object>, taken from the generic superclass.
     */
    public ConfigMapType(ConfigCache configCache) {
        super();
        this.configCache = configCache;
    }
}
