/*
 * Runs messages on one thread from its own queues, driven by a MessagePump that calls back into
 * the PumpWork methods here. Messages with no time go to a FIFO queue. Messages due at a future
 * uptime go to a time-ordered queue and are also indexed by key, which is how they are cancelled.
 * enqueue may be called from any thread and wakes the pump; dispatching, loop and quit happen on
 * the thread that called prepare. Each dispatched or dropped message is recycled into the
 * PooledMessage pool.
 */
package com.welnetra.base_mediation.looper.impl;

import android.os.SystemClock;

import com.welnetra.base_mediation.config.Limits;

import java.util.Comparator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 자체 큐와 {@link MessagePump}로 메시지를 처리하는 루프.
 *
 * @see MessageLoop
 */

public final class QueueMessageLoop extends MessageLoop implements MessagePump.PumpWork {

    private final MessagePump pump;

    /**
     * Untimed messages in arrival order. removeByKey only touches keyedMessages, so these always
     * reach dispatch.
     */
    private final Queue<PooledMessage> messages;
    private final Queue<PooledMessage> timedMessages;
    /**
     * Holds the latest timed message for each key. A timed message is dispatched only while it is
     * still the entry for its key, so deleting the entry cancels it.
     */
    private final Map<String, PooledMessage> keyedMessages;

    private Thread thread;

    public QueueMessageLoop() {
        this(LoopType.TYPE_DEFAULT, new LockedPump());
    }

    private QueueMessageLoop(final LoopType type, final MessagePump pump) {
        super(type);

        this.pump = pump;
        this.messages = new ConcurrentLinkedQueue<>();
        // Orders by when alone, so equal times compare as 0 and their relative order is not fixed.
        // 21 is only the starting capacity.
        this.timedMessages = new PriorityBlockingQueue<>(11 + 10, new Comparator<PooledMessage>() {
            @Override
            public int compare(final PooledMessage lhs, final PooledMessage rhs) {
                final long when = lhs.when;
                final long when2 = rhs.when;
                if (when == when2) {
                    return 0;
                }
                return when < when2 ? -1 : 1;
            }
        });
        this.keyedMessages = new ConcurrentHashMap<>();
    }

    @Override
    public final void enqueue(final PooledMessage message) {
        // when is an uptime in milliseconds, or 0 for no delay. A second timed message with the
        // same key replaces the first in keyedMessages, so the first is dropped when it falls due.
        if (message.when > 0) {
            this.timedMessages.offer(message);
            this.keyedMessages.put(message.key(), message);
        } else {
            this.messages.offer(message);
        }
        recordMetrics(message);
        // Wakes a waiting pump so that a new head or a shorter delay is seen.
        pump.wake();
    }

    private void recordMetrics(final PooledMessage message) {
        if (metrics == null) {
            return;
        }

        if (Limits.getSmallLimit() == Limits.LARGE_LIMIT) {
            messages.size();
        }

        if (Limits.getSmallLimit() == Limits.LARGE_LIMIT) {
            keyedMessages.size();
        }

        final int what = message.what;
        if (what != 0) {
            Limits.toText(what);
        }
    }

    @Override
    final void removeByKey(final String key) {
        keyedMessages.remove(key);
    }

    @Override
    final void removeMessages(final int what, Object obj) {
        removeByKey(PooledMessage.keyOf(what, obj));
    }

    /**
     * Runs the runnable, or passes what, target and obj to the adapter's callback, with a callback
     * failure sent to handleError. The message is recycled afterwards and must not be used again.
     */
    private void dispatch(final PooledMessage msg) {
        recordMetrics(msg);

        System.nanoTime();
        if (msg.callback != null) {
            try {
                msg.callback.run();
            } catch (Throwable t) {

            }
        } else {
            try {
                handler.callback.handleMessage(msg.what, msg.target, msg.obj);
            } catch (Throwable t) {
                handler.callback.handleError(msg.what, msg.target, msg.obj, t);
            }
        }
        System.nanoTime();

        if (this.metrics != null) {
            final int what = msg.what;
            if (what != 0) {
                Limits.toText(what);
            }
        }

        msg.recycle();
    }

    @Override
    public final boolean dispatchImmediate() {
        if (this.messages.isEmpty()) {
            return false;
        }
        // Dispatches only one message per call, so runLoop checks running and the timed queue
        // between messages.
        dispatch(this.messages.remove());
        return true;
    }

    @Override
    public final boolean dispatchDue() {
        if (this.timedMessages.isEmpty()) {
            return false;
        }

        final PooledMessage next = this.timedMessages.element();
        final long now = SystemClock.uptimeMillis();
        final long whenNext = next.when;
        if (now < whenNext) {
            return false;
        }

        // Only this thread removes from timedMessages; a message offered since element() with an
        // earlier when is also due.
        final PooledMessage msg = this.timedMessages.remove();
        // This is an identity match with the key's entry. Example: putDelayed(5, e, x, 200,
        // MILLISECONDS) at uptime 1000 gives when 1200. If remove(5, x) deletes the entry, this
        // test fails at 1200 and the message is recycled without reaching the callback.
        if (msg.equals(this.keyedMessages.get(msg.key()))) {
            // The two-argument remove deletes the entry only if it is still this message.
            this.keyedMessages.remove(msg.key(), msg);
            dispatch(msg);
        } else {
            recordMetrics(msg);
            msg.recycle();
        }
        return true;
    }

    @Override
    public final boolean scheduleWake(final MessagePump pump) {
        // Returning false tells the pump not to wait, since untimed work is pending.
        if (!this.messages.isEmpty()) {
            return false;
        } else if (this.timedMessages.isEmpty()) {
            // Delay 0 makes the pump wait with no timeout until wake is called.
            pump.setDelay(0);
            return true;
        }

        final PooledMessage message = this.timedMessages.element();
        final long now = SystemClock.uptimeMillis();
        final long whenNext = message.when;
        if (now < whenNext) {
            // Example: with now at 1000 and the head due at 1250, the pump waits 250 ms.
            pump.setDelay(whenNext - now);
            return true;
        }
        // The head is already due, so the pump must not wait.
        return false;
    }

    @Override
    public final boolean isReady() {
        // Same tests as scheduleWake, without setting a delay.
        if (!this.messages.isEmpty()) {
            return true;
        } else if (this.timedMessages.isEmpty()) {
            return false;
        }

        final PooledMessage message = this.timedMessages.element();
        final long now = SystemClock.uptimeMillis();
        final long whenNext = message.when;
        return now >= whenNext;
    }

    @Override
    public final void prepare() {
        if (pump == null) {
            throw new IllegalArgumentException("null pump is not allowed");
        }
        if (current() != null) {
            throw new IllegalStateException("should only have one message loop per thread");
        }
        current.set(this);
        // The thread is recorded so that isCurrentThread, and through it loop and quit, are tied
        // to this thread.
        this.thread = Thread.currentThread();
    }

    @Override
    public final boolean isCurrentThread() {
        return this == MessageLoop.current() && Thread.currentThread() == thread;
    }

    @Override
    public final void quit() {
        // loop blocks this thread, so quit can only be called from code running on it, such as a
        // dispatched message. runLoop reads the flag after the current dispatch returns, and wake
        // releases a waiting pump.
        if (!isCurrentThread()) {
            throw new IllegalThreadStateException("call on the wrong thread");
        }
        pump.quit();
        pump.wake();
    }

    @Override
    public final void loop() {
        if (!isCurrentThread()) {
            throw new IllegalThreadStateException("call on the wrong thread");
        }
        try {
            pump.runLoop(this);
        } catch (final Throwable e) {

        }
    }

}
