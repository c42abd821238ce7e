/*
 * Picks a power-of-two sample size for a bitmap decode. It reads the raw size from
 * options.outWidth and outHeight, which a bounds-only decode fills. It doubles the size while the
 * halved image still meets both requested dimensions.
 */
package com.ms.basepack.view.layout;

import android.graphics.BitmapFactory;

public class SampleSizeCalculator {

  public static int calculateInSampleSize(
      BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // With a 4000x3000 image and a 1000x750 request, the halves are 2000x1500: the size doubles
      // to 2, then to 4, and stops at 500x375, returning 4.
      while ((halfHeight / inSampleSize) >= reqHeight
          && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }
}
