/*
 * Lazily creates and caches one instance per class through its no-argument constructor, reached by
 * reflection even when private. getInstance is synchronized, so concurrent first calls build a
 * class once. A failed construction is not cached and is retried on the next call.
 */
package com.ms.basepack;

import androidx.collection.ArrayMap;

import com.ms.basepack.logging.ErrorHandler;

import java.lang.reflect.Constructor;
import java.util.Map;

public final class Singletons {

    private static final Map<Class<?>, Object> instances = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {

        if(clazz == null) return null;

        T instance = (T) instances.get(clazz);
        if(instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                instances.put(clazz, instance);
            } catch (Throwable th) {
                ErrorHandler.rethrowUnchecked(th);
            }
        }
        return instance;
    }
}
