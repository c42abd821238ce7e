/*
 * Process-wide holder for the host, creative and config caches and an API service, built once by
 * init and required before getInstance. Results from the API service arrive through ResultCallback
 * and are relayed by notifySuccess or notifyFailure. Both post the call to the main looper, so
 * callers receive results on the main thread. ConfigController uses these helpers and reads
 * hostCache, apiService and configCache directly.
 */
package com.garvilin.android.base.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvilin.android.base.util.ResultCallback;
import com.garvilin.android.base.cache.ConfigCache;
import com.garvilin.android.base.cache.CreativeCache;
import com.garvilin.android.base.cache.HostCache;
import com.garvilin.android.base.model.MediationResponse;
import com.garvilin.android.base.service.ApiClient;
import com.garvilin.android.base.service.ApiService;
import com.garvilin.android.base.service.CachedApiService;

public class DataManager {
    private static volatile DataManager instance;
    /**
     * Created lazily under the class lock on first use and bound to the main looper.
     */
    private static Handler mainHandler;

    /**
     * Package-private so ConfigController can read hosts and fetch config without accessors.
     */
    HostCache hostCache;
    ApiService apiService;
    private CreativeCache creativeCache;
    public ConfigCache configCache;

    /**
     * DataManager should be singleton, so don't use the constructor directly. Use {@link
     * #getInstance()} instead.
     */
    private DataManager(Context context, String appKey) {
        hostCache = new HostCache(context);
        // The API service is given both the raw client and the shared host cache, so fetches and
        // the host entries ConfigController reads or removes go through the same HostCache.
        apiService = new CachedApiService(context, new ApiClient(context, appKey), appKey, hostCache);
        creativeCache = new CreativeCache(context);
        configCache = new ConfigCache(context);
    }

    /**
     * Get the singleton instance of DataManager.
     *
     * @return DataManager object.
     */
    public static DataManager getInstance() {

        if (instance == null) {
            throw new RuntimeException("init TDDataManager first!!");
        }

        return instance;
    }

    private static Handler getMainHandler() {
        synchronized (DataManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Only the first call creates the instance; later calls with a different context or appKey are
     * ignored.
     */
    public static void init(Context context, String appKey) {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new DataManager(context, appKey);
                }
            }
        }
    }

    /**
     * Delegates to the API service and relays either outcome to the main thread. A null callback
     * means the result is dropped.
     */
    public final void requestData(String placementId, final ResultCallback<MediationResponse> callback) {
        apiService.fetchMediation(placementId, new ResultCallback<MediationResponse>() {
            @Override
            public final void onSucceed(MediationResponse result) {
                notifySuccess(callback, result);
            }

            @Override
            public final void onFailed(Exception e) {
                notifyFailure(callback, e);
            }
        });
    }

    /**
     * The callback runs in a later main-looper message even when this is called on the main
     * thread, so it never runs before this method returns.
     */
    public final <T> void notifySuccess(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    callback.onSucceed(result);
                }
            });
        }
    }

    /**
     * Mirrors notifySuccess for errors; the same exception object is handed to the callback on the
     * main thread.
     */
    public final <T> void notifyFailure(final ResultCallback<T> callback, final Exception e) {
        if (callback != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    callback.onFailed(e);
                }
            });
        }
    }

}
