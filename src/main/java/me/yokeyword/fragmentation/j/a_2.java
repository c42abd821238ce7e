package me.yokeyword.fragmentation.j;

import androidx.fragment.app.FragmentManager;

/**
 * Base type for a task queued on b_2; b_2 runs a() when the task reaches the head of its queue.
 */
public abstract class a_2 {
    // task type
    public int b = 0;
    // delay in milliseconds before the next queued task runs
    public long c = 0L;
    public FragmentManager a;

    public a_2() {
    }

    public a_2(int type) {
        this.b = type;
    }

    public a_2(int type, FragmentManager fragment) {
        this(type);
        a = fragment;
    }

    public abstract void a();
}
