/*
 * A package-private Runnable whose run method does nothing.
 */
package com.ms.basepack.ui;

final class NoOpRunnable implements Runnable {
  @Override
  public void run() {
  }
}
