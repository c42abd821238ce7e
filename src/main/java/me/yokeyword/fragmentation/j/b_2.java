package me.yokeyword.fragmentation.j;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

public class b_2 {

    private Queue<a_2> a = new LinkedList<>();
    private Handler b;

    public b_2(Handler handler) {
        b = handler;
    }

    /**
     * Waits dt.c ms after the task ran, then removes it and starts the next one, so tasks never
     * overlap.
     */
    private void c(final a_2 dt) {
        // type 1 takes its delay from the current top entry, 300 ms if there is none
        if (dt.b == 1) {
            ISupportFragment s = SupportHelper.getBackStackTopFragment(dt.a);
            dt.c = s == null ? 300L : s.getSupportDelegate().getExitAnimDuration();
        }
        // The finished task stays at the head until this fires, so new tasks wait and the type 3
        // check still sees it.
        b.postDelayed(new Runnable() {
            @Override
            public void run() {
                a.poll();
                a();
            }
        }, dt.c);
    }

    // a type 3 task is dropped while a type 1 task is at the head of the queue
    private boolean d(a_2 dt) {
        if (dt.b == 3) {
            a_2 in = a.peek();

            if (in != null && in.b == 1) {
                return true;
            }
        }
        return false;
    }

    private void b(final a_2 task) {
        a.add(task);
        // Only an empty queue needs a kick; otherwise the delayed runnable from the running task
        // starts this one.
        if (a.size() == 1) {
            a();
        }
    }

    public void a(final a_2 task) {
        if (d(task)) return;
        // a type 4 task runs at once when nothing is queued and we are on the main thread
        if (task.b == 4 && a.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.a();
            return;
        }
        // The queue is only changed from the handler's thread, so the size check and peek/poll
        // need no locking.
        b.post(new Runnable() {
            @Override
            public void run() {
                b(task);
            }
        });
    }

    private void a() {
        if (a.isEmpty()) {
            return;
        }

        // Peek, not poll: removal happens in c() once the delay has passed.
        a_2 task = a.peek();
        task.a();
        c(task);
    }
}
