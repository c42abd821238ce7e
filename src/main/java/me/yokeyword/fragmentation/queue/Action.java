/*
 * Carries a task's type, its trailing delay and an optional FragmentManager, while a subclass
 * supplies the work in run().
 */
package me.yokeyword.fragmentation.queue;

import androidx.fragment.app.FragmentManager;

/**
 * Base type for a task queued on ActionQueue, which calls run() when the task reaches the head of
 * its queue.
 */
public abstract class Action {
    public static final int ACTION_NORMAL = 0;
    public static final int ACTION_POP = 1;
    public static final int ACTION_BACK = 3;
    public static final int ACTION_LOAD = 4;

    // task type
    public int action = ACTION_NORMAL;
    // delay in milliseconds before the next queued task runs
    public long duration = 0L;
    public FragmentManager fragmentManager;

    public Action() {
    }

    public Action(int type) {
        this.action = type;
    }

    /**
     * For tasks whose handling reads the fragment back stack, as ActionQueue does for type 1.
     */
    public Action(int type, FragmentManager fragment) {
        this(type);
        fragmentManager = fragment;
    }

    public abstract void run();
}
