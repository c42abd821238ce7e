package com.ms.basepack.logging;

public final class ErrorHandler {
  public static void check(boolean condition) {
    check(condition, "");
  }

  public static void check(boolean condition, String message) {
  }

  /**
   * Returns the innermost cause of the given throwable.
   */
  private static Throwable rootCause(Throwable e) {
    // The self-reference check stops at a throwable that names itself as its own cause.
    while (e.getCause() != null && e != e.getCause()) {
      e = e.getCause();
    }
    return e;
  }

  /**
   * Rethrows the root cause of the given exception unchecked, wrapped in a {@link RuntimeException}
   */
  public static void rethrowUnchecked(Throwable e) {
    // Always throws, so callers never continue past this call.
    throw new RuntimeException(rootCause(e));
  }

  public static void reportError(final Throwable e) {
  }
}
