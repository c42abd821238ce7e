/*
 * Keeps one instance per class, built on first request through the class's no-argument
 * constructor, even a private one, and returned from the map on later calls. A null class gives
 * null. A failed construction is rethrown by ExceptionUtils as a RuntimeException wrapping the
 * root cause.
 */
package com.welnetra.base_mediation.cache;

import com.welnetra.base_mediation.util.ExceptionUtils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache {

    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(final Class<T> clz) {
        if (clz == null) {
            return null;
        }
        Object instance = instances.get(clz);
        if (instance == null) {
            try {
                final Constructor<T> ctr = clz.getDeclaredConstructor();
                ctr.setAccessible(true);
                instance = ctr.newInstance();
                instances.put(clz, instance);
            } catch (Throwable t) {
                ExceptionUtils.rethrow(t);
            }
        }
        return (T) instance;
    }

}
