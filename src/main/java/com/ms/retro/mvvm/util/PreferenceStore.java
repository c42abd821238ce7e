/*
 * A lazily created, process-wide wrapper around the private SharedPreferences file "retro", with
 * typed getters and setters. Writes use apply, so the in-memory value changes at once and reaches
 * disk asynchronously.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * singleton preference
 */
public class PreferenceStore {

    private static PreferenceStore instance = null;
    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("retro", Context.MODE_PRIVATE);
    }

    /**
     * Uses double-checked creation; the Context matters only on the first call, and later calls
     * ignore it.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public void putInt(final String key, final int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(final String key, final String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(final String key, final int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * The primitive result is autoboxed, so the returned Boolean is never null.
     */
    public Boolean getBoolean(final String key, final boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(final String key, final String defValue) {
        return preferences.getString(key, defValue);
    }



}
