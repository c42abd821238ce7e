/*
 * Holds SDK-wide init state and listeners and delivers the init result on the main thread.
 * InitTask fills in its config, statistic config and crash reporter, sets initState to 3 and calls
 * notifyInitResult. That posts one runnable that informs the listener and every queued
 * SDKInitialCallBack, then empties the queue. registerInitCallBack either answers at once or
 * queues through the same main-thread handler, so queued callbacks keep post order relative to the
 * notification.
 */
package com.garvilin.android.init;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.garvilin.android.IMediationListener;
import com.garvilin.android.MediationConfig;
import com.garvilin.android.SDKInitialCallBack;
import com.garvilin.android.base.core.CrashReporter;
import com.garvilin.android.base.statistic.StatisticConfig;
import com.garvilin.android.base.statistic.StatisticReporter;

import java.util.List;

public final class MediationManager {
    private Handler mHandler;

    // 主线程 Handler，懒加载
    private Handler ensureHandler() {
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public IMediationListener listener;
    public IMediationListener secondaryListener;
    public MediationConfig config;
    /**
     * Any value above 1 counts as finished for registered callbacks, and only 3 counts as success.
     */
    public int initState = 0;
    /**
     * Must be non-null before notifyInitResult or registerInitCallBack runs, since both use it
     * without a check.
     */
    public List<SDKInitialCallBack> initCallbacks;
    public HandlerWorker workerThread;
    public Context mContext;
    CrashReporter crashReporter;

    public static MediationManager instance;

    /**
     * 通知初始化结果
     * @param code 初始化结果code
     * @param msg 初始化结果信息
     */
    public final void notifyInitResult(final int code, final String msg) {
        ensureHandler().post(new Runnable() {
            public final void run() {
                if(listener != null) {
                    // Code 0 is success; any other code goes to initialFailure with msg. The
                    // listener is optional, but the callbacks below still run.
                    if(code == 0) {
                        listener.initialSuccess();
                    } else {
                        listener.initialFailure(code, msg);
                    }
                }

                for(SDKInitialCallBack callback : initCallbacks) {
                    callback.SDKInitComplete(code == 0);
                }
                // Clearing after notifying means each queued callback is called once.
                initCallbacks.clear();
            }
        });
    }

    /**
     * Once init has finished, the callback runs at once on the caller's thread. Otherwise it is
     * queued through the main thread, so the list is only touched there; if init finished in the
     * meantime, it runs there instead, as the result may already have been notified.
     */
    public final void registerInitCallBack(final SDKInitialCallBack callback) {
        if (initState > 1) {
            callback.SDKInitComplete(initState == 3);
            return;
        }

        ensureHandler().post(new Runnable() {
            public final void run() {
                if (initState > 1) {
                    callback.SDKInitComplete(initState == 3);
                    return;
                }
                initCallbacks.add(callback);
            }
        });
    }

    //处理消息队列用的
    public final class HandlerWorker extends HandlerThread {
        public HandlerWorker(String threadName) {
            super(threadName);
        }

        public Handler mHandler;
        public final void run() {
            // An exception escaping the looper is logged, and the thread then ends.
            try {
                super.run();
            } catch (Exception e) {
                StatisticReporter.logException(e);
            }
        }

        /**
         * getLooper waits until the thread's looper exists, so mHandler is ready once start
         * returns.
         */
        public final synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper());
        }

    }

    StatisticConfig statConfig;
}
