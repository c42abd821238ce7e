/*
 * Holds a private util ConfigCache backed by its own preference file, so its entries stay apart
 * from those under "config_pref".
 */
package com.garvilin.android.base.cache;

import android.content.Context;

import com.garvilin.android.base.util.PrefStorage;

public final class CreativeCache {

    public CreativeCache(Context context) {
        creativeStore = new com.garvilin.android.base.util.ConfigCache(new PrefStorage(context, "TDSHOP%PREF_CREATIVE"));
    }

    private com.garvilin.android.base.util.ConfigCache creativeStore;
}
