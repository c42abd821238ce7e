package com.welnetra.base_mediation.threading;

import java.util.concurrent.ThreadFactory;

/**
 * Public entry point for creating named threads with a set priority.
 */
public final class ThreadFactories {

    public static ThreadFactory newThreadFactory(String name, int priority) {
        return new NamedThreadFactory(name, priority);
    }

}
