/*
 * Runs posted tasks on a scheduled thread pool and records the future of each delayed task, keyed
 * by the task. This lets a delayed task be cancelled, or replaced by posting it again, before it
 * runs. Every run goes through a wrapper that catches failures and then drops that run's map
 * entry. Immediate posts go straight to execute and get no entry.
 */
package com.welnetra.base_mediation.scheduling;

import com.welnetra.base_mediation.looper.RunnableQueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class PostScheduler implements RunnableQueue {
    private static final String TAG = "a";

    private static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;

    private final ScheduledExecutorService executor;
    /**
     * Keys use the runnable's equals and hashCode, so equal runnables share one pending entry.
     */
    private final Map<Runnable, ScheduledFuture> futures;

    public PostScheduler(int poolSize, ThreadFactory factory) {
        this(Executors.newScheduledThreadPool(poolSize, factory));
    }

    @Override
    public boolean post(Runnable runnable) {
        return postDelayed(runnable, runnable.toString(), 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean post(Runnable runnable, String name) {
        return postDelayed(runnable, name, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean postDelayed(
            final Runnable runnable, String name, long time, TimeUnit unit) {
        // Cancels a pending delayed run of the same runnable first, so posting it again replaces
        // that run instead of adding a second one.
        remove(runnable);
        // The one-slot array lets the wrapper read the future, which is assigned only after the
        // wrapper is built.
        final ScheduledFuture[] scheduled = new ScheduledFuture[1];
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // The failure is caught so the map entry below is still removed and no pool thread
                // dies. Only this run's own entry is removed, not one the runnable posted again.
                try {
                    runnable.run();
                } catch (Throwable t) {
                    getTag();
                }
                futures.remove(runnable, scheduled[0]);
            }
        };
        // A time of zero or below runs at once with no map entry, so remove cannot cancel it. For
        // example, a delay of 0 ms goes to execute, while a delay of 50 ms stores its future.
        if (time <= 0) executor.execute(wrapper);
        else futures.put(runnable, scheduled[0] = executor.schedule(wrapper, time, unit));
        return true;
    }

    @Override
    public void remove(Runnable runnable) {
        // cancel(false) stops a run that has not started but lets one already running finish.
        if (!futures.containsKey(runnable)) return;
        //noinspection ConstantConditions
        futures.remove(runnable).cancel(false);
    }

    /**
     * Builds the empty future map. Outside callers reach it through the public constructor, which
     * creates the pool from the given size and thread factory.
     */
    private PostScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
        this.futures = new ConcurrentHashMap<>();
    }

    static String getTag() {
        return TAG;
    }
}
