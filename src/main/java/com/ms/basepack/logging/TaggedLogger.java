/*
 * Static tag-based entry points: debug and warning take a format string with arguments, error
 * takes a throwable.
 */
package com.ms.basepack.logging;

public final class TaggedLogger {
  public static void logDebug(String tag, String format, Object... args) {
  }

  public static void logWarning(String tag, String format, Object... args) {
  }

  public static void logError(String tag, Throwable throwable) {
  }
}
