/*
 * Posts runnables to the main Looper's Handler, gated by a static state. init must run before any
 * post. From 3 it creates the handler and tries to build a frame-callback queue. From 2 it removes
 * the pending callback. Every path ends at state 1, and post sends only in that state.
 */
package com.ms.basepack.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import java.util.ArrayList;

import com.ms.basepack.logging.ErrorHandler;

/**
 * States:
 * 3 uninitialized
 * 1 initialized
 * 2 pending callback to remove
 * */
public class MainThreadDispatcher {

  static int state = 3;
  static Handler handler;
  static Runnable pendingCallback;

  public static void init() {
    switch (state) {
      case 3:
        handler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          // Choreographer.getInstance throws on a thread without a Looper; any failure is
          // swallowed so init still reaches state 1.
          try {
            new FrameCallbackQueue();
          } catch (Throwable e) {
          }
        }
        break;
      case 1:
        ErrorHandler.check(false);
        break;
      case 2:
        // Cancels the callback left pending before the dispatcher returns to state 1.
        handler.removeCallbacks(pendingCallback);
        pendingCallback = null;
        break;
    }
    state = 1;
  }

  public static void postDelayed(Runnable runnable, long millis) {
    post(false, null, runnable, millis);
  }

  public static void post(boolean sync, Object token, Runnable runnable, long delayMs) {
    if (state == 1) {
      handler.sendMessageDelayed(obtainMessage(sync, token, runnable), delayMs);
    } else {
      ErrorHandler.check(false);
    }
  }

  private static Message obtainMessage(boolean sync, Object token, Runnable runnable) {
    // The runnable becomes the message callback, so the handler runs it directly; what is 1 for
    // sync and 0 otherwise, and obj carries the token.
    Message msg = Message.obtain(handler, runnable);
    msg.what = sync ? 1 : 0;
    msg.obj = token;
    return msg;
  }

  private static class FrameCallbackQueue implements Choreographer.FrameCallback {

    private ArrayList callbacks;
    private ArrayList backlog;

    private FrameCallbackQueue() {
      Choreographer.getInstance();
      callbacks = new ArrayList();
      backlog = new ArrayList();
    }

    /**
     * Swaps the lists first, so callbacks added while this frame runs go into the other list for
     * the next frame.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
      ArrayList list = callbacks;
      callbacks = backlog;
      backlog = list;
      int size = list.size();
      // Only odd indices hold runnables; with four entries it runs those at 1 and 3.
      for (int i = 1; i < size; i += 2) {
        Runnable runnable = (Runnable) list.get(i);
        runnable.run();
      }
      list.clear();
    }
  }
}
