/*
 * Each call returns a new factory with its own counter, so two factories given the same name both
 * start at #1.
 */
package com.ms.basepack.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories that give their threads a common name prefix.
 */
public final class ThreadFactories {

  private ThreadFactories() {
  }

  /**
   * Threads are named "name#1", "name#2", ... in creation order.
   */
  public static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
    return new ThreadFactory() {
      // The counter is atomic, so concurrent newThread calls get distinct numbers.
      private final AtomicInteger count = new AtomicInteger();

      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "#" + count.incrementAndGet());
        // Daemon threads do not keep the JVM alive once all other threads have finished.
        thread.setDaemon(daemon);
        return thread;
      }
    };
  }
}
