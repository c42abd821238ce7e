/*
 * Base of the loops. Each thread may hold one loop in the ThreadLocal current, which prepare sets.
 * setCallback wraps the callback in a LoopQueueAdapter, through which clients put, post and
 * remove. The adapter then calls the subclass's enqueue, removeMessages and removeByKey. Limits is
 * optional.
 */
package com.welnetra.base_mediation.looper.impl;

import com.welnetra.base_mediation.looper.MessageCallback;
import com.welnetra.base_mediation.looper.MessageQueue;
import com.welnetra.base_mediation.config.Limits;

/**
 * 스레드마다 하나씩 존재하는 메시지 루프의 공통 기반.
 *
 * @see MessageQueue
 * @see MessageCallback
 */

public abstract class MessageLoop {

    static final ThreadLocal<MessageLoop> current = new ThreadLocal<>();

    public abstract void loop();

    public abstract void prepare();

    public abstract boolean isCurrentThread();

    public abstract void quit();

    protected LoopQueueAdapter handler;

    protected Limits metrics;

    MessageLoop(final LoopType type) {
    }

    @SuppressWarnings("unchecked")
    private <T> T castHandler(final Class<T> clazz) {
        // A null handler is not an instance of anything, so getQueue called before setCallback
        // throws IllegalStateException.
        if (!clazz.isInstance(handler)) {
            throw new IllegalStateException("Unknown clazz cast of this MessageLoop");
        }
        return (T) handler;
    }

    public static MessageLoop current() {
        return current.get();
    }

    /**
     * Requires {@link MessageLoop#setCallback(MessageCallback)} to have been called.
     *
     * @return the MessageQueue
     */
    public final MessageQueue getQueue() {
        return castHandler(MessageQueue.class);
    }

    public final void setCallback(final MessageCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null");
        }
        // Each call replaces the adapter, and dispatch reads the callback of whichever adapter is
        // current.
        this.handler = new LoopQueueAdapter(callback, this);
    }

    public final void setMetrics(final Limits metrics) {
        if(metrics == null){
            throw new IllegalArgumentException("MetricHandler can not be null");
        }
        this.metrics = metrics;
    }

    abstract void enqueue(final PooledMessage message);

    abstract void removeByKey(final String key);

    abstract void removeMessages(int what, Object obj);

    public enum LoopType {
        TYPE_DEFAULT, TYPE_IO, TYPE_CUSTOM, TYPE_UI
    }

}
