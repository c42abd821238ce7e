/*
 * Feeds Action objects into an ActionQueue bound to a main-looper Handler and records each run in
 * ran. The Robolectric main looper is driven by hand, so the test controls when queued work and
 * the queue's delays run. The action helper sets each action's duration, and the queue waits out
 * that duration before starting the next action.
 */
package me.yokeyword.fragmentation.queue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionQueueTest {

    private final List<String> ran = new ArrayList<>();
    /**
     * The queue posts through this main-looper handler, so nothing runs until the test idles the
     * looper.
     */
    private final ActionQueue queue = new ActionQueue(new Handler(Looper.getMainLooper()));

    private Action action(int type, long duration, FragmentManager fragmentManager, final String name) {
        Action action = new Action(type, fragmentManager) {
            @Override
            public void run() {
                ran.add(name);
            }
        };
        action.duration = duration;
        return action;
    }

    /** The next action waits until the running one's duration has passed. */
    @Test
    public void actionsRunOneAfterAnotherAfterEachDuration() {
        queue.enqueue(action(0, 500, null, "first"));
        queue.enqueue(action(0, 0, null, "second"));
        // idle runs only work that is due now: first runs, and second waits out first's 500 ms
        // duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first"), ran);

        // Moving the clock forward 500 ms makes second due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    /** A back action is dropped while a pop is still at the head of the queue. */
    @Test
    public void backIsDroppedWhileAPopRuns() {
        FragmentManager fragmentManager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        // The pop gets a real FragmentManager from an activity brought up with setup.
        queue.enqueue(action(1, 0, fragmentManager, "pop"));
        shadowOf(Looper.getMainLooper()).idle();
        queue.enqueue(action(3, 0, null, "back"));
        // Even a full second later, the back enqueued while the pop was at the head never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("pop"), ran);

        // A back enqueued after that second runs, as the assertion below shows.
        queue.enqueue(action(3, 0, null, "back"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pop", "back"), ran);
    }
}
