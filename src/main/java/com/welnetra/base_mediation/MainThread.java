/*
 * Sends runnables to the Android main looper through one static Handler, guarded by a static
 * state: post delivers only after init has set state to 1 and drops the runnable otherwise, so
 * init must run before the first post.
 */
package com.welnetra.base_mediation;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import java.util.ArrayList;

public final class MainThread {
	static Handler handler;
	static int state = 3;

	static Runnable pendingRunnable;

	static public void init() {
		switch (state) {
		case 2:
			handler.removeCallbacks(pendingRunnable);
			pendingRunnable = null;
			break;
		case 3:
			handler = new Handler(Looper.getMainLooper());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					new FrameTaskQueue();
				} catch (Throwable e) {
				}
			}
		}
		state = 1;
	}

	static public void post(Runnable runnable) {
		int s = state;
		if (s == 1) {
			Handler h = handler;
			Message msg = Message.obtain(h, runnable);
			msg.what = 0;
			msg.obj = null;
			h.sendMessage(msg);
		}
	}

	static final class FrameTaskQueue implements Choreographer.FrameCallback {

		private FrameTaskQueue() {
			Choreographer.getInstance();
			front = new ArrayList<>();
			back = new ArrayList<>();
		}

		private ArrayList<Object> front;
		private ArrayList<Object> back;

		@Override
		public final void doFrame(long nanos) {
			ArrayList<Object> f = front;
			front = back;
			back = f;

			int s = f.size();
			// Runs only entries 1, 3, 5 and so on of the list just swapped out; with four entries
			// it runs indices 1 and 3, and the even-index entries are cleared without running.
			for (int i = 1; i < s; i += 2) {
				((Runnable) f.get(i)).run();
			}
			f.clear();
		}
	}
}
