/*
 * Converts density-independent pixels to pixels using a density read once from the shared
 * DisplayInfo when the class loads. dpToPx rounds the result; for example, 10 at density 2.75
 * gives 27.5, which rounds to 28.
 */
package com.ms.basepack.view.layout;

import com.ms.basepack.Singletons;
import com.ms.basepack.view.metrics.DisplayInfo;

/**
 * Methods that take density-independent pixels.
 */
public final class DimensionUtils {
  final static float density = Singletons.getInstance(DisplayInfo.class).getDensity();

  static {
    float scaledDensity = Singletons.getInstance(DisplayInfo.class).getScaledDensity();
  }

  public static float scaleByDensity(float densityIndependentPixels) {
    return densityIndependentPixels * density;
  }

  public static int dpToPx(float densityIndependentPixels) {
    return Math.round(scaleByDensity(densityIndependentPixels));
  }
}
