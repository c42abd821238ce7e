/*
 * Runs submitted tasks one at a time, in submission order, on the shared pool from
 * ExecutorProvider. execute queues a wrapper, and each wrapper starts the next queued task after
 * its own task ends, whether it finished or failed. execute starts a task itself only when none is
 * active. The queue and the active field are guarded by this object's lock.
 */
package com.welnetra.base_mediation.threading;

import com.welnetra.base_mediation.util.ExceptionUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class SerialExecutor extends AbstractExecutorService {
    public static final SerialExecutor INSTANCE = new SerialExecutor();

    private final LinkedList<Runnable> queue = new LinkedList<>();

    /**
     * Holds the wrapper handed to the pool and not yet finished. It is null when nothing is
     * running, which tells execute to start the chain.
     */
    private Runnable active;

    protected synchronized void runNext() {
        // poll returns null on an empty queue, which clears active so the next execute restarts
        // the chain.
        if ((active = queue.poll()) != null) {
            ExecutorProvider.getExecutor().execute(active);
        }
    }

    public synchronized void execute(final Runnable runnable) {
        queue.offer(new Runnable() {
            public void run() {
                try {
                    // A null task still takes its turn in the queue; it simply passes control to
                    // the next one.
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Throwable t) {
                    try {
                        ExceptionUtils.rethrow(t);
                    } catch (Throwable rethrown) {
                        // Starts the next task before the failure propagates, so one failing task
                        // does not stall the queue.
                        runNext();
                        throw rethrown;
                    }
                    // Reached only if the handler returns normally.
                    throw null;
                }
                runNext();
            }
        });

        // When a task is already active, the new wrapper just waits until the running one calls
        // runNext.
        if (active == null) {
            runNext();
        }
    }

    @Override
    public void shutdown() {

    }

    @Override
    public List<Runnable> shutdownNow() {
        return null;
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return false;
    }
}
