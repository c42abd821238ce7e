/*
 * Each instance opens one private preferences file by name. Reads return the given or built-in
 * default for a missing key.
 */
package com.garvilin.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * wrapper of one named SharedPreferences file
 */
public final class PrefStorage {
    private final SharedPreferences preferences;

    public PrefStorage(Context context, String prefName) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background; it does
        // not report a failed write.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public final long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public final SharedPreferences.Editor edit() {
        // This returns a new editor. Several changes made on it take effect only when the caller
        // calls apply or commit on it.
        return preferences.edit();
    }
}
