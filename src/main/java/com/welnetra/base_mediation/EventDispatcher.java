/*
 * Dispatches messages to a list of MessageHandler observers as a ModuleNode on the UI loop type.
 * Observers join through subscribe and leave through unsubscribe. handleMessage offers each
 * message to them in subscription order, stops at the first that reports it consumed, and routes
 * any exception to handleError.
 */
package com.welnetra.base_mediation;

import com.welnetra.base_mediation.config.Limits;
import com.welnetra.base_mediation.looper.impl.MessageLoop;
import com.welnetra.base_mediation.message.Extras;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service Controller
 *
 */
public class EventDispatcher extends ModuleNode {
    static {
        TAG = "f";
    }

    public EventDispatcher() {
        this(null);
    }

    public EventDispatcher(ModuleNode root) {
        // Uses a Limits instance that overrides nothing.
        super(MessageLoop.LoopType.TYPE_UI,
                TAG,
                new Limits() {
                },
                root);
    }

    private static final String TAG;
    /**
     * Copy-on-write list, so an observer can unsubscribe itself during dispatch without a
     * ConcurrentModificationException; RollingData does this when its cycle ends.
     */
    private List<MessageHandler> mObserverList = new CopyOnWriteArrayList<>();

    @Override
    public void handleError(int event, Extras in, Object out, Throwable t) {
        String.format("handle message error, event[%d], msg[%s]", event, t.toString());
    }

    @Override
    public void handleMessage(int event, Extras in, Object out) {
        try {
            // Stops at the first observer that consumes the message.
            Iterator<MessageHandler> i = mObserverList.iterator();
            while (i.hasNext()) {
                // Each observer gets a fresh empty Extras as its out argument, not the caller's
                // out object.
                if (i.next().handleMessage(event, in, new Extras())) {
                    break;
                }
            }
        } catch (Exception e) {
            handleError(event, in, out, e);
        }
    }

    /**
     * 订阅了，订阅了才能收消息，否则收不到，收不到消息 也不会回调 handlerservice
     */
    public synchronized boolean isRegistered(MessageHandler o) {
        return mObserverList.contains(o);
    }

    /**
     * 订阅服务
     */
    public synchronized void subscribe(MessageHandler observer) {
        // The check and the add run under one lock, so an observer is stored at most once; null is
        // ignored.
        if (observer == null || mObserverList.contains(observer)) {
            return;
        }
        mObserverList.add(observer);
    }

    /**
     * 取消订阅服务
     */
    public synchronized void unsubscribe(MessageHandler observer) {
        if (observer == null || !mObserverList.contains(observer)) {
            return;
        }
        mObserverList.remove(observer);
    }
}
