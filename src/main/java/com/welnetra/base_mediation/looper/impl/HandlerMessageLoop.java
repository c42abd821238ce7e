package com.welnetra.base_mediation.looper.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnetra.base_mediation.message.Extras;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 메인 Looper의 Handler로 메시지를 전달하는 루프.
 *
 * @see MessageLoop
 */

public class HandlerMessageLoop extends MessageLoop {

    private final Handler looperHandler;
    private final Thread thread;
    private final Looper looper;
    /**
     * The Extras target of each message sent to the Handler, whose obj is the message's own obj.
     */
    private final Map<Message, Extras> targets = Collections.synchronizedMap(new IdentityHashMap<Message, Extras>());

    /*
     * Handle the message
     */
    private final Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // The Extras passed as target is kept in targets, and the extra argument is always
            // null here.
            final Extras extra = targets.remove(msg);
            try {
                handler.callback.handleMessage(msg.what, extra, null);
            } catch (Throwable error) {
                handler.callback.handleError(msg.what, extra, null, error);
                onDispatchFailed();
                // Returning false lets Handler.handleMessage run as well, which does nothing in a
                // plain Handler.
                return false;
            }
            return true;
        }
    };

    public HandlerMessageLoop() {
        // Always uses the main looper, so callbacks run on the main thread.
        this(LoopType.TYPE_UI, Looper.getMainLooper());
    }

    private HandlerMessageLoop(LoopType type, Looper looper) {
        super(type);
        this.looper = looper;
        this.thread = this.looper.getThread();
        this.looperHandler = new Handler(looper, this.callback);
    }

    static void onDispatchFailed() {
    }

    @Override
    public final void prepare() {
        if (looper == null) {
            throw new IllegalArgumentException("null pump is not allowed");
        }
        if (current() != null) {
            throw new IllegalStateException("should only have one message loop per thread");
        }
        current.set(this);
    }

    @Override
    public final void loop() {
        //ignore
    }

    @Override
    public final boolean isCurrentThread() {
        return this == MessageLoop.current() && Thread.currentThread() == thread;
    }

    @Override
    final void enqueue(PooledMessage message) {
        // A runnable goes as the Handler message's callback. Otherwise what and obj are copied
        // and the target is kept in targets. tag is not sent to the Handler.
        final Message msg = message.callback != null ? Message.obtain(looperHandler, message.callback)
                : Message.obtain(looperHandler, message.what, message.obj);
        if (message.callback == null) {
            targets.put(msg, message.target);
        }
        final long when = message.when;
        if (when > 0) {
            // when is in uptimeMillis, the time base that sendMessageAtTime expects.
            this.looperHandler.sendMessageAtTime(msg, when);
        } else {
            this.looperHandler.sendMessage(msg);
        }
    }

    @Override
    final void removeMessages(int what, Object obj) {
        // Handler compares obj against Message.obj, which here is the message's obj.
        looperHandler.removeMessages(what, obj);
    }

    /**
     * So remove(Runnable) has no effect on this loop.
     */
    @Override
    final void removeByKey(String key) {
        // No Op
    }

    /**
     * The main looper is not owned by this loop, so quitting does nothing.
     */
    @Override
    public final void quit() {
        // No Op
    }

}
