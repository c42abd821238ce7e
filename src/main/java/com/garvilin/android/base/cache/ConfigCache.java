/*
 * Wraps a util ConfigCache over the "config_pref" preference file and exposes it through the
 * public configStore field.
 */
package com.garvilin.android.base.cache;

import android.content.Context;

import com.garvilin.android.base.util.PrefStorage;

public final class ConfigCache {

    public ConfigCache(Context context) {
        configStore = new com.garvilin.android.base.util.ConfigCache(new PrefStorage(context, "config_pref"));
    }

    public com.garvilin.android.base.util.ConfigCache configStore;
}
