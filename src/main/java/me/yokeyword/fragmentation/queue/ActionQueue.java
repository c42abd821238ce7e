/*
 * Runs Action tasks one at a time: enqueue posts each task to the handler's thread, enqueueAction
 * appends it, handleAction runs the head without removing it, and executeNextAction removes it
 * after its duration and starts the next.
 */
package me.yokeyword.fragmentation.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

public class ActionQueue {

    private Queue<Action> queue = new LinkedList<>();
    private Handler mainHandler;

    public ActionQueue(Handler handler) {
        // The handler decides the thread on which every queued task runs.
        mainHandler = handler;
    }

    /**
     * Waits action.duration ms after the task ran, then removes it and starts the next one, so tasks never
     * overlap.
     */
    private void executeNextAction(final Action action) {
        // type 1 takes its delay from the current top entry, 300 ms if there is none
        if (action.action == Action.ACTION_POP) {
            ISupportFragment s = SupportHelper.getBackStackTopFragment(action.fragmentManager);
            action.duration = s == null ? 300L : s.getSupportDelegate().getExitAnimDuration();
        }
        // The finished task stays at the head until this fires, so new tasks wait and the type 3
        // check still sees it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Even with duration 0, removal and the next start come in a later message, after
                // the current one returns.
                queue.poll();
                handleAction();
            }
        }, action.duration);
    }

    // a type 3 task is dropped while a type 1 task is at the head of the queue
    private boolean isThrottleBACK(Action action) {
        if (action.action == Action.ACTION_BACK) {
            // Only the head is checked, so a type 1 task further back does not stop a type 3 task.
            Action in = queue.peek();

            if (in != null && in.action == Action.ACTION_POP) {
                return true;
            }
        }
        return false;
    }

    private void enqueueAction(final Action task) {
        queue.add(task);
        // Only an empty queue needs a kick; otherwise the delayed runnable from the running task
        // starts this one.
        if (queue.size() == 1) {
            handleAction();
        }
    }

    public void enqueue(final Action task) {
        if (isThrottleBACK(task)) return;
        // a type 4 task runs at once when nothing is queued and we are on the main thread
        if (task.action == Action.ACTION_LOAD && queue.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Run directly, the task never enters the queue, so its duration delays nothing.
            task.run();
            return;
        }
        // The queue is only changed from the handler's thread, so the size check and peek/poll
        // need no locking.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                enqueueAction(task);
            }
        });
    }

    private void handleAction() {
        // An empty queue ends the chain; the next enqueueAction that brings the size to 1 restarts
        // it.
        if (queue.isEmpty()) {
            return;
        }

        // Peek, not poll: removal happens in executeNextAction() once the delay has passed.
        Action task = queue.peek();
        task.run();
        executeNextAction(task);
    }
}
