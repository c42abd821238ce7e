/*
 * Fades a list of items over time and on phone shakes, telling listeners when an item is hidden.
 * One Handler runs both paths. startLoop schedules tickRunnable every intervalMillis, and each
 * tick lowers the alpha of every unfinished item, rescheduling until all items report completed.
 * An accelerometer reading above 17 on any axis, while enabled and not busy, posts a 0.02 alpha
 * step for the item at index, with a short vibration. Items that reach zero go through hideItem,
 * which sets alpha to 0 and notifies listeners. items is the list passed to setItems, shared with
 * its owner.
 */
package com.ms.retro.modles.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.ms.basepack.AppContext;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.mvvm.util.Timing;
import com.ms.retro.repository.Fadeable;
import com.ms.retro.repository.ItemListener;
import com.ms.retro.repository.ShakeDetector;

import java.util.ArrayList;
import java.util.List;

public final class ShakeFader<T extends Fadeable> implements ShakeDetector<T> {
    private static final String tag = ShakeFader.class.getSimpleName();
    private int intervalMillis = 1500;
    private int index = 0;
    /**
     * False until setEnabled(true), so sensor events are ignored by default.
     */
    private boolean enabled;
    /**
     * Volatile because it is written inside the handler runnable and read in handleShake when
     * sensor events arrive.
     */
    private volatile boolean busy;
    /**
     * Guards start and stop so repeated startLoop calls never queue two tick chains.
     */
    private boolean running = false;
    /**
     * Makes preview_shake log only on the first qualifying shake for this instance.
     */
    private boolean shakeHintShown;

    private List<T> items;
    private List<ItemListener<T>> listeners = new ArrayList<>();

    private void scheduleTick() {
        // Each post is one-shot; the tick reschedules itself to keep the loop going.
        handler.postDelayed(tickRunnable, intervalMillis);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 30 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
            vibrator.vibrate(VibrationEffect.createOneShot(30, -1));
        } else {
            vibrator.vibrate(30);
        }
    }

    // Lowers the alpha of every item a step per tick; stops once all items are completed.
    private Runnable tickRunnable = () -> {
        if (items == null) {
            stopLoop();
            return;
        }

        boolean allCompleted = true;

        for (Fadeable item : items) {
            float alpha = item.getAlpha();

            // Every item counts toward allCompleted before any skip, so a single unfinished item
            // keeps the loop rescheduling.
            allCompleted &= item.isCompleted();

            // An item is skipped only when its alpha is 0 or less and it is already completed.
            boolean canAnimate = alpha > 0 || !item.isCompleted();
            if (!canAnimate) continue;

            // The step per tick comes from Timing.scaleValue, given a 90000 ms span, the tick
            // interval and the item's starting alpha.
            float value = Timing.scaleValue(90000L, intervalMillis, item.getBeginningAlpha());
            alpha = alpha - value;
            TaggedLogger.logDebug(tag, "[" + item.toString() + "]");
            // An item hitting zero is hidden instead of storing a negative alpha. While it stays
            // at zero but not completed, each tick hides it and notifies listeners again.
            if (alpha <= 0) {
                hideItem((T) item);
            } else {
                item.setAlpha(alpha);
            }
        }

        if (allCompleted) {
            stopLoop();
        } else {
            scheduleTick();
        }

    };

    /**
     * new Handler() binds to the Looper of the constructing thread, so ticks and shake fades run
     * on that thread.
     */
    private final Handler handler = new Handler();

    ShakeFader() {

    }

    @Override
    public void removeItemListener(ItemListener<T> listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listeners.indexOf(listener));
        }
    }


    public void startLoop() {
        if (running) return;
        running = true;

        scheduleTick();
    }


    public void stopLoop() {
        if (!running) return;
        running = false;

        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Disabled instances drop readings before any threshold check.
        if (!enabled) return;
        handleShake(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    void clearListeners() {
        listeners.clear();
    }


    private void startFade(final T item) {
        handler.post(() -> {
            // busy is set only while this runnable runs, not while it waits in the queue.
            busy = true;

            float alpha = item.getAlpha();
            // Example: alpha 0.01 becomes -0.01 and the item is hidden. Alpha 0.02 becomes exactly
            // 0, so it is set to 0 and vibrates without calling hideItem.
            if (alpha > 0) {
                alpha = alpha - 0.02f;

                if (alpha < 0) {
                    hideItem(item);
                } else {
                    item.setAlpha(alpha);
                    vibrate();
                }
            }

            busy = false;
        });
    }

    private void hideItem(T item) {
        item.setAlpha(0);
        for (ItemListener<T> listener : listeners) {
            listener.onItemChanged(item);
        }
    }


    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void startAnimation(T item, long duration) {
        // Only a zero duration has an effect: alpha drops to 0 at once and no listener is called.
        if (duration == 0) {
            item.setAlpha(0);
        }
    }

    @Override
    public void addItemListener(ItemListener<T> listener) {
        // A listener already present is not added twice, so it is notified once per hide.
        if (listeners.contains(listener)) return;

        listeners.add(listener);
    }

    @Override
    public void setPosition(int position) {
        // Picks which item a shake fades; the range is checked later in handleShake, not here.
        index = position;
    }

    @Override
    public void setEnabled(boolean newState) {
        this.enabled = newState;
    }


    private void handleShake(SensorEvent se) {
        Sensor sensor = se.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            // Accelerometer values are in m/s² and include gravity, so a still phone reads about
            // 9.8 on one axis and stays under 17.
            float threshold = 17f;

            if ((Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold) && !busy) {
                TaggedLogger.logDebug(tag, "onSensorChanged: Shaking");

                // With index 2, at least 3 items are needed; otherwise the shake does nothing.
                if (items == null || items.size() < (index + 1)) return;

                T item = items.get(index);
                // Items already at zero alpha are left alone and trigger no vibration.
                if (item.getAlpha() <= 0) return;
                startFade(item);
                if (!shakeHintShown) {
                    Analytics.logEvent("preview_shake");
                    shakeHintShown = true;
                }

            }
        }
    }
}
