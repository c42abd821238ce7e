/*
 * Sensor event listener for fadeable items: it can be enabled, given a position, start an item
 * animation, and add or remove ItemListeners.
 */
package com.ms.retro.repository;

import android.hardware.SensorEventListener;

public interface ShakeDetector<T extends Fadeable> extends SensorEventListener {

    void setEnabled(boolean enabled);

    void setPosition(int position);

    void addItemListener(ItemListener<T> itemListener);

    void removeItemListener(ItemListener<T> itemListener);

    void startAnimation(final T item, long time);
}
