/*
 * Creates non-daemon threads with a fixed priority, each named after the factory's name plus a
 * running number.
 */
package com.welnetra.base_mediation.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final String name;
    final int priority;
    final boolean daemon;
    private final AtomicInteger counter;

    NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
        this.daemon = false;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so threads from one factory get distinct numbers:
        // "Executor#1", "Executor#2", and so on.
        Thread thread = new Thread(runnable, name + '#' + counter.getAndIncrement());
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        return thread;
    }
}
