/*
 * Static entry point that starts SDK initialization once per process and records in isSDKInitialed
 * whether it succeeded. init validates the config, rejects a second call, builds the shared
 * MediationManager and posts an InitTask onto a new worker thread. The result arrives through
 * callbacks registered with the manager.
 */
package com.garvilin.android;

import com.garvilin.android.init.MediationManager;
import com.garvilin.android.init.InitTask;

import java.util.ArrayList;

public class Mediation {

    private static Mediation sInstance;

    /**
     * Set only by the callback registered in init; BannerAd and NativeAd check it before loading.
     */
    public static boolean isSDKInitialed;

    public static void init(MediationConfig config, IMediationListener listener) {
        if (config == null || config.getAppContext() == null || config.getAppId() == null) {
            if (listener != null) {
                AdError error = AdError.SDK_CONFIG_ERROR;
                listener.initialFailure(error.code, error.msg);
            }
            return;
        }

        // Only the first valid call proceeds; later calls get SDK_IS_INITIALED.
        if (sInstance != null) {
            if (listener != null) {
                AdError error = AdError.SDK_IS_INITIALED;
                listener.initialFailure(error.code, error.msg);
            }
            return;
        }

        sInstance = new Mediation();
        // An existing manager is reused without starting another worker, and the callback below is
        // still registered.
        if (MediationManager.instance == null) {
            MediationManager manager = new MediationManager();
            MediationManager.instance = manager;
            manager.listener = listener;
            manager.config = config;
            manager.mContext = config.getAppContext();
            manager.initCallbacks = new ArrayList<>();
            manager.secondaryListener = listener;
            try {
                manager.initState = 1;
                manager.workerThread = manager.new HandlerWorker(String.format("Mediation[%s]", manager.hashCode()));
                manager.workerThread.start();
                manager.workerThread.mHandler.post(new InitTask(manager));
            } catch (Exception e) {
                MediationManager.instance.notifyInitResult(-1, e.getMessage());
                MediationManager.instance.initState = 2;
            }
        }

        MediationManager.instance.registerInitCallBack(new SDKInitialCallBack() {
            @Override
            public void SDKInitComplete(boolean initialized) {
                isSDKInitialed = initialized;
            }
        });
    }

    /**
     * 注册sdk初始完成回调
     */
    public static void registerInitCallBack(SDKInitialCallBack callBack) {
        // Callbacks passed before init, and null callbacks, are dropped.
        if (sInstance == null) {
            return;
        }

        if (callBack == null) {
            return;
        }

        MediationManager.instance.registerInitCallBack(callBack);
    }
}
