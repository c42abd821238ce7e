/*
 * Acts as the singleton dispatcher that ties the collector and the uploader together. register
 * maps a name to an UploadableRollingData instance and its upload delegate class, peg writes a
 * record's text under a name, and refreshConfig pushes settings into both. It intercepts 4001
 * StashRequests to decide whether an upload is due, based on the time since the last stored upload
 * and an active network. When one is due it builds a delegate reflectively and starts the uploader
 * loop if that loop is idle. It also intercepts 3002 UploadMarks to store each name's upload time,
 * and passes other events to EventDispatcher.
 */
package com.welnetra.analytics_mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Keep;

import com.welnetra.analytics_mediation.impl.AppListInfo;
import com.welnetra.analytics_mediation.impl.TimedRecord;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.analytics_mediation.model.PackageRollingData;
import com.welnetra.analytics_mediation.model.SummaryMetricData;
import com.welnetra.analytics_mediation.model.UploadableRollingData;
import com.welnetra.base_mediation.EventDispatcher;
import com.welnetra.base_mediation.SharedPrefs;
import com.welnetra.base_mediation.android.Preconditions;
import com.welnetra.base_mediation.android.Validator;
import com.welnetra.base_mediation.cache.InstanceCache;
import com.welnetra.base_mediation.data.NamedDataHolder;
import com.welnetra.base_mediation.event.LoopEvent;
import com.welnetra.base_mediation.message.Extras;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

/**
 * 数据管家
 */
@Keep
public class StatisticManager extends EventDispatcher {

    private final RollingDataCollector mCollector;
    private final DataUploader mUploader;
    /**
     * Set once by createInstance, and getInstance throws until then.
     */
    private static StatisticManager sInstance;

    private StatisticManager(String appId, String token) {
        mCollector = new RollingDataCollector(this);
        mUploader = new DataUploader(this, appId, token);
        // Registered by default under its class name, so pegPkgInfo works without calling
        // register.
        register(PackageRollingData.class.getName(), PackageRollingData.class);
    }

    /**
     * @param appId     公司产品标识id
     * @param appSecret 公司对应的密钥
     */
    public static StatisticManager createInstance(String appId, String appSecret) {
        Preconditions.checkNotNull(appId, "appId");
        Preconditions.checkNotNull(appSecret, "token");
        // Later calls return the first instance and ignore the new credentials.
        if (sInstance == null) sInstance = new StatisticManager(appId, appSecret);
        return sInstance;
    }

    public static StatisticManager getInstance() {
        if (sInstance == null)
            throw new IllegalStateException("StatisticManager::createInstance(String appId, String token) needs to be"
                    + " called before StatisticManager::getInstance()");
        return sInstance;
    }

    /**
     * 手动传入执行获取，注意一定得先register
     *
     * @param rollingDataName 存储简称
     * @param baseInfo        对应的bean实体
     */
    public final void peg(String rollingDataName, TimedRecord baseInfo) {
        Preconditions.checkNotNull(baseInfo, "BaseInfo");
        Preconditions.checkNotNull(rollingDataName, "RollingDataName");
        String text = baseInfo.toString();
        // forceRoll becomes the mayUpload flag, and records for unregistered names are dropped by
        // writeRollingData.
        mCollector.writeRollingData(rollingDataName, text, baseInfo.forceRoll());
    }

    /**
     * 扫描pkg list包信息
     */
    public final void pegPkgInfo() {
        peg(PackageRollingData.class.getName(), new AppListInfo());
    }

    /**
     * @param configBuilder 配置
     */
    public final void refreshConfig(StatisticManagerConfig configBuilder) {
        Preconditions.checkNotNull(configBuilder, "StatisticManagerConfig");
        onConfigRefresh(configBuilder.getConfig());
    }

    /**
     * @param rollingDataName         存储简称
     * @param rollingDataClassWrapper 存储对象的Class类
     */
    public final void register(final String rollingDataName, final Class<? extends UploadableRollingData> rollingDataClassWrapper) {
        Preconditions.checkNotNull(rollingDataClassWrapper, "RollingDataClass");
        Preconditions.checkNotNull(rollingDataName, "RollingDataName");
        UploadableRollingData rollingData = InstanceCache.getInstance(rollingDataClassWrapper);
        // A duplicate name keeps the first instance, yet the delegate class below is still
        // overwritten with the new class's delegate. An empty name stores nothing.
        if (!Validator.isNullOrEmpty(rollingDataName) && !mCollector.rollingDataMap.containsKey(rollingDataName)) {
            mCollector.rollingDataMap.put(rollingDataName, rollingData);
            rollingData.bindServiceController(mCollector.serviceController);
        }
        Class<? extends UploadDelegate> uploadDelegateClass = rollingData.getUploadDelegateClass();
        if (!Validator.isNullOrEmpty(rollingDataName)) {
            mUploader.delegateClasses.put(rollingDataName, uploadDelegateClass);
        }
    }

    @SuppressWarnings("unchecked")
    private void onConfigRefresh(Extras config) {
        if (config == null) return;
        // 写入间隔与各rolling data的配置
        mCollector.writeIntervalCurrent = config.get(Keys.KEY_SCHEDULE_INTERVAL, mCollector.writeIntervalCurrent).longValue();
        for (Map.Entry<String, Extras> entry
                : config.get(Keys.KEY_ROLLING_DATA_CONFIGS, Collections.<String, Extras>emptyMap()).entrySet()) {
            // Configs for names that are not registered are skipped.
            UploadableRollingData rollingData = mCollector.rollingDataMap.get(entry.getKey());
            if (rollingData != null) {
                rollingData.onConfigRefresh(entry.getValue());
            }
        }
        // 上传体积、请求参数与host
        mUploader.maxBatchBytes = config.get(Keys.KEY_MAX_SIZE_PER_UPLOAD, mUploader.maxBatchBytes).longValue();
        Map<String, String> headers = config.get(Keys.KEY_REQUEST_HEADER, Collections.<String, String>emptyMap());
        // Params are rebuilt in order: clear, credentials, then headers. Headers from an earlier
        // config do not linger, and a header with a credential key overrides it.
        mUploader.requestParams.clear();
        mUploader.putCredentials();
        if (headers != null) mUploader.requestParams.putAll(headers);
        mUploader.serverUrl = config.get(Keys.KEY_UPLOAD_HOST, mUploader.serverUrl);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(int eventType, Extras data, Object eventSource) {
        boolean handled = false;
        switch (eventType) {
            case 3002:
                UploadMark mark = data.get(Keys.KEY_EVENT, null);
                if (mark != null) {
                    // 记录该数据最后一次上传的时间
                    NamedDataHolder holder = InstanceCache.getInstance(SummaryMetricData.class);
                    // The SummaryMetricData name selects the prefs file, and each data name stores
                    // a wall-clock millis value.
                    SharedPrefs.getPrefs(holder.name).edit()
                            .putLong(mark.dataName, System.currentTimeMillis()).apply();
                    handled = true;
                }
                break;
            case 4001:
                StashRequest req = data.get(Keys.KEY_EVENT, null);
                if (req != null) {
                    handleDataMayStashed(req.rollingDataName, req.rollingData);
                    handled = true;
                }
                break;
        }
        if (handled) return;
        // Unmatched events, and matched ones without a payload, go to the base dispatcher.
        super.handleMessage(eventType, data, eventSource);
    }

    private void handleDataMayStashed(String name, UploadableRollingData rollingData) {
        // check by interval
        SummaryMetricData d = InstanceCache.getInstance(SummaryMetricData.class);
        long lastCheckTime = SharedPrefs.getPrefs(d.name).getLong(name, 0L);
        // abs treats a clock moved backwards as due too. With no stored time (0), the first check
        // is always due unless uploadFrequency exceeds the current epoch millis.
        boolean checkDue = Math.abs(System.currentTimeMillis() - lastCheckTime) > rollingData.uploadFrequency();
        if (!checkDue) return;
        DataUploader uploader = mUploader;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) SharedPrefs.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Without a connected network nothing is queued, and the next StashRequest checks again.
        if (info == null || !info.isConnected()) {
            Object[] args = {name};
            return;
        }
        if (!uploader.delegateClasses.containsKey(name)) return;
        UploadDelegate delegate = null;
        try {
            // The delegate class needs a declared (String, String, Map, UploadableRollingData)
            // constructor. Any failure leaves delegate null and skips the upload.
            Constructor<? extends UploadDelegate> constructor = uploader.delegateClasses.get(name)
                    .getDeclaredConstructor(String.class, String.class, Map.class, UploadableRollingData.class);
            constructor.setAccessible(true);
            delegate = constructor.newInstance(name, uploader.serverUrl, uploader.requestParams, rollingData);
        } catch (Throwable ignored) {
            // 委托无法创建时不上传
        }
        if (delegate == null) return;
        uploader.delegateQueue.offer(delegate);
        // An unsubscribed uploader has finished its loop at state 5, so it is subscribed and
        // started at state 1. A running loop picks the new delegate up in state 4.
        if (!uploader.dispatcher.isRegistered(uploader)) {
            uploader.dispatcher.subscribe(uploader);
            uploader.handleEvent(new LoopEvent(uploader, 1, 0));
        }
    }
}
