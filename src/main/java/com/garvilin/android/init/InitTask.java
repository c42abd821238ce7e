/*
 * Runnable that performs SDK start-up in one fixed sequence. It creates the adaptor singletons,
 * sets up logging, the main-thread helper and data storage, and loads the cached config. It then
 * builds the statistic manager from that config's statistic section, registers the three rolling
 * data stores and pushes upload settings before reporting a page view. Next it sets up crash
 * reporting and foreground tracking, starts a forced config fetch, and marks init as finished with
 * a success result posted through the manager, whose public fields carry the shared state.
 */
package com.garvilin.android.init;

import android.content.Context;

import com.welnetra.analytics_mediation.RollingDataConfig;
import com.welnetra.analytics_mediation.StatisticManager;
import com.welnetra.analytics_mediation.StatisticManagerConfig;
import com.welnetra.base_mediation.Logger;
import com.welnetra.base_mediation.MainThread;
import com.welnetra.base_mediation.SharedPrefs;
import com.welnetra.crash.agent.CrashAgent;
import com.welnetra.crash.agent.CrashCallbacks;
import com.garvilin.android.AdError;
import com.garvilin.android.MediationConfig;
import com.garvilin.android.base.core.ConfigController;
import com.garvilin.android.base.core.ConfigMap;
import com.garvilin.android.base.core.ConfigReader;
import com.garvilin.android.base.core.CrashReporter;
import com.garvilin.android.base.core.DataManager;
import com.garvilin.android.base.util.DeviceIdentity;
import com.garvilin.android.base.util.ForegroundTracker;
import com.garvilin.android.base.statistic.StatisticConfig;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.base.statistic.model.CommonEvent;
import com.garvilin.android.base.statistic.model.EVBusinessData;
import com.garvilin.android.base.statistic.model.EVProductData;
import com.garvilin.android.adaptor.AdSDKManager;

import java.util.HashMap;

/**
 * 初始化逻辑
 * */
public final class InitTask implements Runnable {
    public final void run() {
        MediationConfig config = manager.config;
        Context appContext = config.getAppContext();
        //TD SDK 初始化逻辑
        if (AdaptorLoader.instance == null) {
            // AdSDKManager is created only together with a new AdaptorLoader; if the loader
            // already exists, AdSDKManager is left as it is.
            AdaptorLoader.instance = new AdaptorLoader();
            AdaptorLoader.instance.mContext = appContext;
            if (AdSDKManager.instance == null) {
                AdSDKManager.instance = new AdSDKManager();
                AdSDKManager.instance.mContext = appContext;
                AdSDKManager.instance.adaptors = new HashMap<>();
            }
        }

        //框架基础参数初始化
        Logger.setEnabled(config.isDebugMode.booleanValue());//SDK log 日志
        Logger.setTag("Mediation");
        MainThread.init();

        // DataManager gets the app context and app id before any config is loaded.
        DataManager.init(config.getAppContext(), config.getAppId());

        ConfigController.init();
        // The config cached by an earlier launch; the forced fetch below refreshes it.
        ConfigController.getInstance().loadConfig(false, null);

        // statConfig's appKey later becomes the statistic channel, and the context set on it also
        // feeds SharedPrefs through its application context.
        manager.statConfig = new StatisticConfig(config.getAppId());
        SharedPrefs.context = (manager.statConfig.mContext = config.getAppContext()).getApplicationContext();


        //统计组件初始化
        final ConfigMap statMap = ConfigController.getInstance().getStatisticConfig();
        // Missing appId or token keys in the statistic section fall back to the given default
        // strings.
        final StatisticManager statisticManager = StatisticManager.createInstance(statMap.getString("appId", "YOUR_STATISTIC_APP_ID"), statMap.getString("token", "YOUR_STATISTIC_TOKEN"));
        // Stores are registered under their class names, the same names StatisticEvent.report
        // passes to peg.
        statisticManager.register(EVProductData.class.getName(), EVProductData.class);
        statisticManager.register(EVBusinessData.class.getName(), EVBusinessData.class);
        statisticManager.register(CommonEvent.class.getName(), CommonEvent.class);

        {
            final StatisticConfig statConfig = manager.statConfig;
            ConfigMap statisticConfigMap = ConfigController.getInstance().getStatisticConfig();

            // Only the business and product stores get per-store config here; no override is added
            // for CommonEvent.
            ConfigReader evBusinessDataConfig = new ConfigReader(statisticConfigMap.values.get("evBusinessDataConfig"));
            RollingDataConfig businessDataConfig = RollingDataConfig.newBuilder()
                    .keepStashedFileCount(evBusinessDataConfig.getKeepStashedFileCount())
                    .maxPerFileSize(evBusinessDataConfig.getLong("maxPerFileSize"))
                    .uploadInterval(evBusinessDataConfig.getLong("uploadInterval")).build();

            ConfigReader evProductDataConfig = new ConfigReader(statisticConfigMap.values.get("evProductDataConfig"));
            RollingDataConfig productDataConfig = RollingDataConfig.newBuilder()
                    .keepStashedFileCount(evProductDataConfig.getKeepStashedFileCount())
                    .maxPerFileSize(evProductDataConfig.getLong("maxPerFileSize"))
                    .uploadInterval(evProductDataConfig.getLong("uploadInterval")).build();

            // Sizes and intervals come from the statistic section of the cached config; the device
            // id comes from DeviceIdentity.
            StatisticManagerConfig.Builder builder = StatisticManagerConfig.newBuilder()
                    .setChannel(statConfig.appKey)
                    .setMaxSizePerUpload(statisticConfigMap.getLong("maxSizePerUpload"))
                    .addRollingDataConfig(EVBusinessData.class.getName(), businessDataConfig)
                    .addRollingDataConfig(EVProductData.class.getName(), productDataConfig)
                    .setScheduleInterval(statisticConfigMap.getLong("scheduleInterval"))
                    .setDeviceId(DeviceIdentity.getIdentity());

            ConfigController.getInstance();
            builder.setHost(ConfigController.getStatisticUrl());
            StatisticManagerConfig managerConfig = builder.build();

            // refreshConfig logs rather than throws, so a failure here does not stop the rest of
            // init.
            StatisticReporter.refreshConfig(managerConfig);

            // The page view is reported only after the config has been pushed.
            StatisticReporter.reportPageView();
        }


        //奔溃组件初始化
        manager.crashReporter = new CrashReporter(manager.config.getAppId());
        CrashReporter crashReporter = manager.crashReporter;
        // The crash agent uses the same device id as statistics and takes its channel from the
        // reporter's appKey.
        CrashAgent.init(manager.config.getAppContext(), "YOUR_CRASH_APP_KEY");
        CrashCallbacks.register(crashReporter.new CrashCallback());
        CrashAgent.setDeviceId(DeviceIdentity.getIdentity());
        CrashAgent.setChannel(crashReporter.appKey);
        // ForegroundTracker is registered with the app context after crash reporting is set up.
        ForegroundTracker.register(manager.config.getAppContext());

        //mediation 配置初始化
        ConfigController.getInstance().loadConfig(true, new InitCallback(manager));

        //初始化完成 以异步形式通知
        manager.initState = 3;
        // Init is always reported as success here: initState is 3 and COMMON_SUCCESS's code and
        // message are posted to listeners on the main thread.
        AdError e = AdError.COMMON_SUCCESS;
        manager.notifyInitResult(e.code, e.msg);

    }

     final MediationManager manager;

     public InitTask(MediationManager manager) {
        this.manager = manager;
    }
}
