/*
 * Drives a PumpWork on the calling thread. Each pass dispatches at most one immediate message and
 * one due message. When neither ran and nothing is ready, it asks the worker for a wait time and
 * blocks on a Condition. wake signals that Condition from any thread, and quit makes runLoop
 * return at its next check.
 */
package com.welnetra.base_mediation.looper.impl;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 할 일이 없을 때 Condition으로 대기하는 펌프.
 *
 * @see MessagePump
 */

final class LockedPump implements MessagePump {

    private final Lock lock;
    private final Condition condition;

    private volatile boolean running;
    private long delay;

    public LockedPump() {
        this(new ReentrantLock());
    }

    private LockedPump(final Lock lock) {
        this.lock = lock;
        this.condition = this.lock.newCondition();
        this.delay = 0;
        this.running = true;
    }

    public void runLoop(final PumpWork worker) {
        while (true) {
            boolean didWork = worker.dispatchImmediate();
            if (!this.running) {
                return;
            }
            didWork |= worker.dispatchDue();
            if (!this.running) {
                return;
            }
            if (didWork) {
                continue;
            }

            boolean postDispatchReady = worker.isReady();
            if (!this.running) {
                return;
            } else if (postDispatchReady) {
                continue;
            } else if (this.lock.tryLock()) {
                try {
                    if (worker.scheduleWake(this)) {
                        // A delay of 0 waits until signalled; otherwise the wait ends after delay
                        // milliseconds, for example 250 becomes 250,000,000 ns.
                        if (this.delay == 0) {
                            this.condition.await();
                        } else {
                            this.condition.awaitNanos(TimeUnit.MILLISECONDS.toNanos(this.delay));
                        }
                    }
                } catch (final InterruptedException e) {
                } finally {
                    this.lock.unlock();
                }
            }
        }
    }

    @Override
    public void setDelay(final long delayMillis) {
        this.delay = delayMillis;
    }

    @Override
    public void quit() {
        this.running = false;
    }

    @Override
    public void wake() {
        this.lock.lock();
        try {
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }
    }

}
