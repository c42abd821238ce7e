package com.welnetra.base_mediation.looper.impl;

import android.os.SystemClock;

import com.welnetra.base_mediation.message.Extras;
import com.welnetra.base_mediation.looper.MessageCallback;
import com.welnetra.base_mediation.looper.MessageQueue;
import com.welnetra.base_mediation.looper.RunnableHandler;

import java.util.concurrent.TimeUnit;

/**
 * Most interaction with message loops or queues is done via this adapter.
 *
 * @see MessageLoop
 * @see MessageQueue
 * @see MessageCallback
 */

final class LoopQueueAdapter implements MessageQueue, RunnableHandler {

    final MessageCallback callback;
    private final MessageLoop loop;

    LoopQueueAdapter(final MessageCallback callback, final MessageLoop loop) {
        this.callback = callback;
        this.loop = loop;
    }

    private static long toUptime(final long delay, final TimeUnit unit) {
        final long delayMillis = unit.toMillis(delay);
        // Example: 2 seconds at uptime 10000 gives 12000. toMillis truncates, so 500 microseconds
        // gives 0 and the message is immediate.
        return delayMillis > 0 ? SystemClock.uptimeMillis() + delayMillis : 0;
    }

    /**
     * Enqueues a Message without delay, owned by this adapter.
     *
     * @param what  The id of the message; 0 is rejected
     * @param extra This message's payload
     * @return True if the message was placed in to the message queue.
     */
    @Override
    public final boolean put(int what, Extras extra) {
        // Passes this adapter as obj, the same obj that remove(what) uses for its key.
        return putDelayed(what, extra, this, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean putDelayed(final int what, final Extras extras, Object extra, final long delay, final TimeUnit unit) {
        // what 0 is reserved for runnables, whose keys are "0-" plus the runnable.
        if (what == 0) {
            return false;
        }
        final PooledMessage m = PooledMessage.obtain(what, extras, extra);
        m.when = toUptime(delay, unit);
        loop.enqueue(m);
        return true;
    }

    @Override
    public final boolean post(final Runnable r) {
        return postDelayed(r, r.toString(), 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean postDelayed(final Runnable r, final String task, final long delayMillis, final TimeUnit unit) {
        // The runnable serves as obj, so its key is "0-" plus the runnable and remove(Runnable)
        // finds it.
        final PooledMessage m = PooledMessage.obtain(r, r);
        m.when = toUptime(delayMillis, unit);
        m.tag = task;
        this.loop.enqueue(m);
        return true;
    }

    @Override
    public final void remove(final int what) {
        // Matches only messages queued with this adapter as obj.
        remove(what, this);
    }

    @Override
    public final void remove(final int what, final Object obj) {
        if (what == 0) {
            return;
        }
        // In QueueMessageLoop this affects only timed messages, because immediate ones are not
        // keyed.
        this.loop.removeMessages(what, obj);
    }

    @Override
    public final boolean post(final Runnable onCall, final String traceTag) {
        return postDelayed(onCall, traceTag, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void remove(final Runnable r) {
        this.loop.removeByKey(PooledMessage.keyOf(r));
    }

}
