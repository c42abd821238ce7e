package com.ms.basepack.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Example: 4 processors give a maximum of 9 threads.
   */
  private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
  private static ExecutorService executor;

  public synchronized static ExecutorService getExecutor() {
    if (executor == null) {
      // Created once on first use under the class lock. The queue is unbounded, so every thread
      // up to the maximum is a core thread; idle threads still exit after 60 seconds.
      ThreadPoolExecutor pool = new ThreadPoolExecutor(
          MAX_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
          ThreadFactories.newThreadFactory("Executor", false));
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
    }
    return executor;
  }
}
