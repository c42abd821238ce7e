/*
 * Reads stored values through a 20-entry LruCache placed in front of a PrefStorage, so repeated
 * reads of a key skip storage and JSON parsing. Entries are never refreshed here: once a key is in
 * memoryCache, later storage writes for it are not seen unless callers update or evict the public
 * cache themselves. Both getters turn cache errors into a logged warning instead of an exception.
 */
package com.garvilin.android.base.util;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.welnetra.base_mediation.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Stored values with an in-memory cache
 */
public final class ConfigCache {
    public final PrefStorage storage;
    public final LruCache<Object, Object> memoryCache;

    public ConfigCache(PrefStorage sp) {
        this.storage = sp;
        // The limit of 20 counts entries, because sizeOf is not overridden.
        memoryCache = new LruCache<>(20);
    }

    /**
     * Get the timestamp data cache value
     *
     * @param key keyword
     * @return Time converted to milliseconds
     */
    public final long getLong(String key) {
        try {
            Object result = memoryCache.get(key);

            if (result == null) {
                result = storage.getLong(key);
                memoryCache.put(key, result);
            }

            // If some other call cached a non-Long object under this key, this cast throws; the
            // catch then logs a warning and reads storage directly.
            return (Long) result;
        } catch (Exception e) {
            Logger.warn("key %s cache occur error.", key);

            return storage.getLong(key);
        }
    }

    /**
     * Get a cached json value, or the fallback when it is missing or empty
     */
    public final <T> T getCached(String key, T fallbackValue, Type type) {
        T value = null;
        try {
            // The cast is unchecked, so a value of another type cached under the same key, such as
            // a Long from getLong, fails only where the caller uses it.
            value = (T) memoryCache.get(key);

            // Missing or empty strings are not cached, so such keys hit storage on every call.
            // JsonUtils.fromJson returns null for bad JSON, and LruCache.put throws on a null
            // value, which lands in the catch and ends with the fallback.
            if (value == null) {
                String json = storage.getString(key, "");

                if (json != null && json.length() != 0) {
                    value = JsonUtils.fromJson(json, type);
                    memoryCache.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.warn("key %s cache occur error.", key);
        }

        // Empty text, arrays and containers count as missing: a stored "[]" parsed to an empty
        // list returns fallbackValue, although the empty list stays cached. The SDK checks keep
        // the SparseLongArray (API 18) and platform LongSparseArray (API 16) tests from running on
        // older versions.
        if (value == null ||
                value.getClass().isArray() && Array.getLength(value) == 0 ||
                value instanceof CharSequence && value.toString().length() == 0 ||
                value instanceof Collection && ((Collection) value).isEmpty() ||
                value instanceof Map && ((Map) value).isEmpty() ||
                value instanceof androidx.collection.SimpleArrayMap && ((androidx.collection.SimpleArrayMap) value).isEmpty() ||
                value instanceof SparseArray && ((SparseArray) value).size() == 0 ||
                value instanceof SparseBooleanArray && ((SparseBooleanArray) value).size() == 0 ||
                value instanceof SparseIntArray && ((SparseIntArray) value).size() == 0 ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                        value instanceof SparseLongArray && ((SparseLongArray) value).size() == 0 ||
                value instanceof androidx.collection.LongSparseArray && ((androidx.collection.LongSparseArray) value).size() == 0 ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                        value instanceof LongSparseArray && ((LongSparseArray) value).size() == 0) {
            return fallbackValue;
        }
        return value;
    }

}
