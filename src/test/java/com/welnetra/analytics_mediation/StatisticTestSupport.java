/*
 * Uses reflection to null StatisticManager's static sInstance field and empty InstanceCache's
 * static instances map in place. The next createInstance then builds a new manager.
 */
package com.welnetra.analytics_mediation;

import com.welnetra.base_mediation.cache.InstanceCache;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The statistics pipeline keeps its manager and rolling data in process-wide singletons, which
 * hold the contexts (and settings) of an earlier test of the same JVM; reset() drops them.
 */
public final class StatisticTestSupport {

    private StatisticTestSupport() {
    }

    public static void reset() throws Exception {
        Field manager = StatisticManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Field instances = InstanceCache.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }
}
