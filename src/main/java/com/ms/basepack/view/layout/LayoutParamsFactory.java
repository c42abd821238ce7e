/*
 * Builds FrameLayout and LinearLayout parameters. It keeps one shared frame-params constant.
 * createFrameParams applies margins by how many are given.
 */
package com.ms.basepack.view.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class LayoutParamsFactory {
  /**
   * Fills the parent in both directions with FILL gravity; this is one shared instance, so any
   * change to its fields is seen by everything holding it.
   */
  public static final FrameLayout.LayoutParams CENTER_PARAMS;

  static {
    new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.START);
    CENTER_PARAMS =
        new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.FILL);
    new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.FILL);
    new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
    new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
    new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
  }

  public static FrameLayout.LayoutParams createFrameParams(
      int width, int height, int gravity, int... margins) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
    // Margins fill in the order left, top, right, bottom; passing (8, 4) sets left 8 and top 4. No
    // margins or more than four match no case and leave every margin at 0.
    switch (margins.length) {
      // all cases are intentional fall throughs
      case 4:
        params.bottomMargin = margins[3];
      case 3:
        params.rightMargin = margins[2];
      case 2:
        params.topMargin = margins[1];
      case 1:
        params.leftMargin = margins[0];
    }
    return params;
  }

  /**
   * The weight shares leftover space along the parent LinearLayout's orientation.
   */
  public static LinearLayout.LayoutParams createLinearParams(int width, int height, float weight) {
    return new LinearLayout.LayoutParams(width, height, weight);
  }
}
