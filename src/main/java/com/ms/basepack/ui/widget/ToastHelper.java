/*
 * Static wrappers that forward a string resource id to ToastUtils for a short or long toast, so
 * callers never touch ToastUtils directly.
 */
package com.ms.basepack.ui.widget;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Shows a string resource as a toast, through utilcode's ToastUtils (which needs Utils.init).
 */
public final class ToastHelper {

  private ToastHelper() {
  }

  /**
   * Same as showShort.
   */
  public static void show(int resId) {
    showShort(resId);
  }

  public static void showShort(int resId) {
    ToastUtils.showShort(resId);
  }

  public static void showLong(int resId) {
    ToastUtils.showLong(resId);
  }
}
