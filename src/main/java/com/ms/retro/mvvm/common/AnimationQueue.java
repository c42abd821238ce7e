/*
 * Plays animations on one view strictly one after another. Each animation is paired with a caller
 * object, and that object is handed back through AnimationCallback. enqueue adds to the tail and
 * starts playback only when nothing is running. Because the queue listens to every animation,
 * onAnimationEnd advances the chain. Two fields are shared state: current is the entry on screen,
 * and running stays true across back-to-back entries until the deque drains or cancelAll runs.
 */
package com.ms.retro.mvvm.common;

import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import java.util.Deque;
import java.util.LinkedList;

public class AnimationQueue<T>
        implements Animation.AnimationListener {

    private final View  view;
    private final Deque<Pair<T, Animation>> queue = new LinkedList<>();
    /**
     * Entry now on the view, or null once the deque has been drained; the callback methods check
     * it before reporting.
     */
    private Pair<T, Animation>   current;
    private boolean                       running = false;

    private AnimationCallback<T> callback;

    public AnimationQueue(View view) {
        super();
        this.view = view;
    }

    /**
     * When the deque is empty this returns before touching running, so the value set by the caller
     * stands.
     */
    private void playNext() {
        current = queue.pollFirst();
        if(current == null) return;
        running = true;

        if (callback != null) {
            callback.onPrepare(current.first, current.second);
        }
        // The view is cleared first so that only the new animation is attached to it.
        view.clearAnimation();
        view.startAnimation(current.second);
    }

    public void enqueue(T object, Animation anim) {
        anim.setAnimationListener(this);
        queue.add(Pair.create(object, anim));
        // 正在播放，不干扰
        // 否则立即播放
        if(!running ) {
            playNext();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Checked before polling: with A playing and B queued, the deque is non-empty, running
        // stays true and B starts at once.
        if(queue.isEmpty()) {
            running = false;
        }
        if(callback != null && current != null) {
            callback.onEnd(current.first, animation);
        }
        view.clearAnimation();

        playNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(callback != null && current != null) {
            callback.onRepeat(current.first, animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        running = true;
        if(callback != null && current != null) {
            callback.onStart(current.first, animation);
        }
    }

    /**
     * Stops the playing entry and reports it ended, then reports only the last queued entry as
     * ended; entries queued before that one are cleared with no callback.
     */
    public void cancelAll() {
        // This local holds the previous entry; the field of the same name is reached as
        // this.running below.
        Pair<T, Animation> running = current;
        current = queue.pollLast();
        this.running = false;
        if(running != null) {
            // Unhooked first, so the cancel's own end callback does not start the next entry.
            running.second.setAnimationListener(null);
            running.second.cancel();
            if (callback != null) {
                callback.onEnd(running.first, running.second);
            }
        }
        if(current != null) {
            if(callback != null) {
                callback.onEnd(current.first, current.second);
            }
            queue.clear();
        }
    }

    public void setCallback(AnimationCallback<T> callback) {
        this.callback = callback;
    }

    public interface AnimationCallback<T> {
        void onPrepare(T object, Animation animation);
        void onEnd(T object, Animation animation);
        void onStart(T object, Animation animation);
        void onRepeat(T object, Animation animation);
    }
}
