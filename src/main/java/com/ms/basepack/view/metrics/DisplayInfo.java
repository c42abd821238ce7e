/*
 * Reads the display density and scaled density once from the application's DisplayMetrics in a
 * private constructor; the getters return those stored values.
 */
package com.ms.basepack.view.metrics;

import android.util.DisplayMetrics;

import com.ms.basepack.AppContext;

public class DisplayInfo {
  private final DisplayMetrics metrics;
  private final float density;
  private final float scaledDensity;

  private DisplayInfo() {
    metrics = AppContext.getResources().getDisplayMetrics();
    this.density = metrics.density;
    int densityDpi = metrics.densityDpi;
    // Scaled density also includes the user's font scale, so it can differ from density.
    this.scaledDensity = metrics.scaledDensity;
    int orientation = AppContext.getConfiguration().orientation;
  }

  public float getDensity() {
    return density;
  }

  public float getScaledDensity() {
    return scaledDensity;
  }
}
