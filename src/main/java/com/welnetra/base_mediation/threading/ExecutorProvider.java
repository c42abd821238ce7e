/*
 * Lazily builds one shared thread pool and returns that same instance to every caller. The
 * synchronized getter makes concurrent first calls create it only once.
 */
package com.welnetra.base_mediation.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {

    /**
     * For example, 4 processors give 9 threads.
     */
    private static final int MAX_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static ExecutorService pool;

    public static synchronized ExecutorService getExecutor() {
        if (pool == null) {
            // Up to MAX_THREADS tasks run at once; more wait in the unbounded queue. Idle threads
            // exit after 60 seconds.
            pool = new ThreadPoolExecutor(
                    MAX_THREADS, MAX_THREADS, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    ThreadFactories.newThreadFactory("Executor", Thread.MIN_PRIORITY));
            ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
        }
        return pool;
    }

}
