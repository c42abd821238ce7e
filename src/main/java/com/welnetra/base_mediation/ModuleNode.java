/*
 * Forms a named node in a tree of modules, each owning a message loop for int what codes with
 * Extras and a separate queue for Runnables. The MessageQueue methods delegate to the loop's queue
 * and the RunnableQueue methods to the runnable queue. Construction registers the node in its
 * parent's childMap by name, and notifyParent puts a message on the parent's queue. Shutdown quits
 * the loop and unregisters the node from its parent, but only when it is called on the loop's own
 * thread.
 */
package com.welnetra.base_mediation;

import com.welnetra.base_mediation.android.Validator;
import com.welnetra.base_mediation.message.Extras;
import com.welnetra.base_mediation.looper.MessageCallback;
import com.welnetra.base_mediation.looper.MessageQueue;
import com.welnetra.base_mediation.looper.RunnableQueue;
import com.welnetra.base_mediation.config.Limits;
import com.welnetra.base_mediation.looper.impl.MessageLoop;
import com.welnetra.base_mediation.looper.impl.MessageLoopFactory;
import com.welnetra.base_mediation.scheduling.PostScheduler;
import com.welnetra.base_mediation.threading.ThreadFactories;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class ModuleNode implements MessageCallback, MessageQueue, RunnableQueue {

    private static final String TAG = "b";
    /**
     * Worker pool size used when a constructor does not take a maxWorkerThreadCount.
     */
    private static final int DEFAULT_WORKER_THREAD_SIZE = 20;

    private final String name;
    private final ModuleNode parent;

    private final MessageLoop mLoop;
    private final RunnableQueue mTaskRunner;

    /**
     * Children keyed by name, filled by each child's constructor and emptied entry by entry by
     * each child's shutdown; a second child with an equal name replaces the first.
     */
    protected final Map<String, ModuleNode> childMap = new HashMap<>();

    protected ModuleNode(String name, Limits limits, ModuleNode parent) {
        this(MessageLoop.LoopType.TYPE_DEFAULT, name, limits, parent, DEFAULT_WORKER_THREAD_SIZE);
    }

    protected ModuleNode(MessageLoop.LoopType loopType, String name, Limits limits, ModuleNode parent) {
        this(loopType, name, limits, parent, DEFAULT_WORKER_THREAD_SIZE);
    }

    protected ModuleNode(MessageLoop.LoopType loopType, String name, Limits limits, ModuleNode parent, int maxWorkerThreadCount) {
        this(loopType, name, limits, parent, maxWorkerThreadCount, null, null);
    }

    /**
     * Package-private so a ready-made loop or runnable queue can be passed in. Each one left null
     * is created here from loopType, limits and maxWorkerThreadCount.
     */
    ModuleNode(MessageLoop.LoopType loopType, String name, Limits limits, ModuleNode parent,
               int maxWorkerThreadCount, MessageLoop messageLoop, RunnableQueue runnableQueue) {
        // The name is checked before the parent sees this node, so a null or empty name throws
        // without touching the parent's childMap.
        if (Validator.isNullOrEmpty(name)) {
            throw new IllegalArgumentException("moduleName should not be null");
        }

        this.name = name;

        this.parent = parent;
        if (this.parent != null) {
            // Registration comes before mLoop and mTaskRunner are assigned, so the child is in the
            // parent's map before its loop and runnable queue exist.
            this.parent.addChild(this);
        }

        if (messageLoop != null) {
            mLoop = messageLoop;
        } else {
            // Passes this node, which implements MessageCallback, to the factory along with the
            // loop type, name and limits.
            mLoop = MessageLoopFactory.create(loopType, name, this, limits);
        }

        if (runnableQueue != null) {
            mTaskRunner = runnableQueue;
        } else {
            // Worker threads get the prefix name + "-worker" at minimum priority; for a node named
            // "net" the prefix is "net-worker".
            mTaskRunner = new PostScheduler(maxWorkerThreadCount, ThreadFactories.newThreadFactory(name + "-worker", Thread.MIN_PRIORITY));
        }
    }

    private void addChild(ModuleNode child) {
        this.childMap.put(child.getName(), child);
    }

    public final String getName() {
        return name;
    }

    protected final void notifyParent(int what, Extras extras) {
        // Queues the message on the parent's loop rather than handling it directly; on a node
        // built with a null parent this throws NullPointerException.
        this.parent.put(what, extras);
    }

    @Override
    public boolean post(Runnable runnable) {
        return this.mTaskRunner.post(runnable);
    }

    @Override
    public boolean post(Runnable runnable, String tag) {
        return this.mTaskRunner.post(runnable, tag);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis, TimeUnit unit) {
        return postDelayed(runnable, null, delayMillis, unit);
    }

    @Override
    public boolean postDelayed(Runnable runnable, String tag, long delayMillis, TimeUnit unit) {
        return this.mTaskRunner.postDelayed(runnable, tag, delayMillis, unit);
    }

    public boolean put(int what) {
        return put(what, null);
    }

    @Override
    public final boolean put(int what, Extras extras) {
        return this.mLoop.getQueue().put(what, extras);
    }

    public boolean putDelayed(int what, long delayMillis, TimeUnit unit) {
        // Passes this node as the token, the same value a later remove(what, this) would pass.
        return putDelayed(what, null, this, delayMillis, unit);
    }

    public boolean putDelayed(int what, Extras extras, long delayMillis, TimeUnit unit) {
        return putDelayed(what, extras, this, delayMillis, unit);
    }

    @Override
    public final boolean putDelayed(int what, Extras extras, Object token, long delayMillis, TimeUnit unit) {
        return this.mLoop.getQueue().putDelayed(what, extras, token, delayMillis, unit);
    }

    @Override
    public void remove(int what) {
        this.mLoop.getQueue().remove(what);
    }

    @Override
    public final void remove(int what, Object token) {
        this.mLoop.getQueue().remove(what, token);
    }

    @Override
    public void remove(Runnable runnable) {
        // Goes to the runnable queue, not the loop's queue, so it does not touch messages put with
        // put or putDelayed.
        this.mTaskRunner.remove(runnable);
    }

    protected final void shutdown() {
        // Called from any thread other than the loop's, shutdown returns without doing anything,
        // leaving the loop running and the node in its parent's map.
        if (!mLoop.isCurrentThread()) {
            return;
        }

        // quit handler
        this.mLoop.quit();

        // remove from parent
        if (this.parent != null) {
            // Removal is by name, so it drops whatever child currently holds this name in the
            // parent's map.
            this.parent.childMap.remove(this.name);
        }
    }
}
