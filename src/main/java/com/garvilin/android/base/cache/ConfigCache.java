package com.garvilin.android.base.cache;

import android.content.Context;

import com.garvilin.android.base.util.PreferenceStorage;

/**
 * Thin holder that opens config storage on the "config_pref" preference file.
 */
public final class ConfigCache {

    public ConfigCache(Context context) {
        configStore = new com.garvilin.android.base.util.ConfigCache(new PreferenceStorage(context, "config_pref"));
    }

    public com.garvilin.android.base.util.ConfigCache configStore;
}
