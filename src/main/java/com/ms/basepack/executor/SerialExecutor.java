/*
 * Runs submitted tasks one after another on the shared ThreadPool executor. execute queues a
 * wrapper, and each wrapper starts the next queued task when it finishes, so tasks run in
 * submission order and never overlap. PRIMARY and SECONDARY have separate queues, so a task on one
 * can run alongside a task on the other.
 */
package com.ms.basepack.executor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import com.ms.basepack.logging.ErrorHandler;

/**
 * An Executor that's backed by a shared global thread pool, and ensures that submitted tasks are
 * run 1-at-a-time.
 */
public class SerialExecutor extends AbstractExecutorService {
  public static final SerialExecutor PRIMARY = new SerialExecutor();
  public static final SerialExecutor SECONDARY = new SerialExecutor();

  private final LinkedList<Runnable> taskQueue = new LinkedList<>();
  /**
   * The task handed to the pool and not yet finished, or null when idle; execute starts the chain
   * only while this is null.
   */
  private Runnable activeTask;

  protected synchronized void scheduleNext() {
    // An empty queue makes poll return null, which leaves activeTask null so the next execute
    // restarts the chain.
    if ((activeTask = taskQueue.poll()) != null) {
      ThreadPool.getExecutor().execute(activeTask);
    }
  }

  @Override
  public synchronized void execute(final Runnable command) {
    taskQueue.offer(new Runnable() {
      @Override
      public void run() {
        try {
          // A null command still takes a place in the queue and runs as an empty step.
          if (command != null) {
            command.run();
          }
        } catch (Throwable e) {
          // A failure is rethrown unchecked, wrapping its root cause, but the finally block still
          // schedules the next task, so one failing task does not stall the queue.
          ErrorHandler.rethrowUnchecked(e);
        } finally {
          scheduleNext();
        }
      }
    });
    if (activeTask == null) {
      scheduleNext();
    }
  }

  @Override
  public void shutdown() {
    ErrorHandler.check(false);
  }

  @Override
  public List<Runnable> shutdownNow() {
    ErrorHandler.check(false);
    return null;
  }

  @Override
  public boolean isShutdown() {
    ErrorHandler.check(false);
    return false;
  }

  @Override
  public boolean isTerminated() {
    ErrorHandler.check(false);
    return false;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    ErrorHandler.check(false);
    return false;
  }
}
