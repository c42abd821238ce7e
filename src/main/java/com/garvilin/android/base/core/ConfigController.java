/*
 * Keeps the process-wide configuration in a ConfigStore. A normal load fills it from the config
 * cache; a forced load fetches it through DataManager's API service. init must run after
 * DataManager.init, because it captures DataManager's instance, and getInstance throws until init
 * has run. A forced fetch flattens the returned items into a name-to-value map and writes that map
 * and an update time to the cache. It then posts the map to the main thread, where configStore is
 * replaced and the caller's callback runs. Outcomes of the fetch are sent to StatisticReporter,
 * and a failure also drops the cached "config" host.
 */
package com.garvilin.android.base.core;

import com.google.gson.reflect.TypeToken;
import com.welnetra.base_mediation.Logger;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.util.JsonUtils;
import com.garvilin.android.base.util.ResultCallback;
import com.garvilin.android.base.cache.ConfigCache;
import com.garvilin.android.base.model.ConfigItem;
import com.garvilin.android.base.model.ConfigResponse;
import com.garvilin.android.base.statistic.StatisticReporter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the configuration from the local cache or the remote configuration service.
 *
 * <p>Use {@link #loadConfig(boolean, ResultCallback)}
 * to get (or refresh) the configuration.
 */
public class ConfigController {
    public ConfigStore configStore;

    /**
     * Static and set only in init, so the static getStatisticUrl also needs init to have run
     * first.
     */
    private static DataManager dataManager;

    private static volatile ConfigController instance;

    /**
     * ConfigController should be singleton, so don't use the constructor directly. Use {@link
     * #getInstance()} instead.
     */
    private ConfigController() {
        configStore = new ConfigStore();
    }

    /**
     * Create the singleton instance of TDConfigController.
     */
    public static void init() {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new ConfigController();
                    // DataManager.getInstance throws if DataManager.init has not been called,
                    // which leaves instance set but dataManager null.
                    dataManager = DataManager.getInstance();
                }
            }
        }
    }

    public static ConfigController getInstance() {

        if (instance == null) {
            throw new RuntimeException("init TDConfigController first!!");
        }

        return instance;
    }

    public static String getStatisticUrl() {
        return dataManager.hostCache.getHost("statistic").url;
    }

    /**
     * ConfigMap keeps the "statisticConfig" value only if Gson parsed it as a LinkedTreeMap. A
     * missing value or any other type gives an empty ConfigMap.
     */
    public final ConfigMap getStatisticConfig() {
        return new ConfigMap(configStore.get("statisticConfig", null));
    }

    /**
     * 1. 非强制更新时，从缓存读取 config 并赋值到 configStore 里
     * 2. 强制更新时，发起请求并再次赋值到 configStore 里
     *
     * @param forceUpdate 是否强制更新
     * @param callback    结果回调
     */
    public final void loadConfig(final boolean forceUpdate, final ResultCallback<ConfigStore> callback) {
        if (!forceUpdate) {
            ConfigCache configCache = dataManager.configCache;
            Type t = new TypeToken<Map<String, Object>>() {
            }.getType();
            // The cached map is read with an empty-map default. The callback then runs
            // synchronously on the calling thread, unlike the forced path, which reports on the
            // main thread.
            configStore.setConfig(configCache.configStore.getCached("config_cache_key", Collections.emptyMap(), t));
            if (callback != null) callback.onSucceed(configStore);
            return;
        }

        // On success this replaces configStore and then tells the caller; it runs on the main
        // thread because notifySuccess posts it there.
        final ResultCallback<Map<String, Object>> configCallback = new ResultCallback<Map<String, Object>>() {
            @Override
            public final void onSucceed(Map<String, Object> result) {
                // A forced fetch replaces the whole store, so keys absent from the new result
                // disappear even if they were cached before.
                configStore.setConfig(result);
                if (callback != null) callback.onSucceed(configStore);
            }

            @Override
            public final void onFailed(Exception e) {
                Logger.error("failed to get Configs.");
                if (callback != null) callback.onFailed(e);
            }
        };

        dataManager.apiService.fetchConfig(new ResultCallback<ConfigResponse>() {
            @Override
            public final void onSucceed(ConfigResponse result) {
                // A null response or an empty item list yields an empty map, which is still cached
                // and installed. For duplicate item names, HashMap.put keeps the later item's
                // value.
                final Map<String, Object> config = new HashMap<>();
                if (result != null) {
                    List<ConfigItem> configItems = result.configs;
                    if (configItems != null && !configItems.isEmpty()) {
                        for (ConfigItem item : result.configs) {
                            if (item != null) {
                                config.put(item.name, item.value);
                            }
                        }
                    }
                }

                ConfigCache configCache = dataManager.configCache;
                // Writing the time and the map to both storage and memoryCache under the same keys
                // keeps both layers in step with this fetch.
                long updateTime = System.currentTimeMillis();
                configCache.configStore.storage.putLong("config_update_time_key", updateTime);
                configCache.configStore.memoryCache.put("config_update_time_key", updateTime);
                configCache.configStore.storage.putString("config_cache_key", JsonUtils.toJson(config));
                configCache.configStore.memoryCache.put("config_cache_key", config);
                // The cache is written before the post, so by the time configStore is replaced on
                // the main thread the cache already holds the same map.
                dataManager.notifySuccess(configCallback, config);

                StatisticReporter.reportConfig("0", "success");
            }

            @Override
            public final void onFailed(Exception e) {
                dataManager.notifyFailure(configCallback, e);
                // An ApiException reports its own code, for example 404 becomes "404"; any other
                // exception reports "1".
                String errCode = e instanceof ApiException ? String.valueOf(((ApiException) e).code) : "1";
                StatisticReporter.reportConfig(errCode, e.getMessage());
                dataManager.hostCache.removeHost("config");
            }
        });
    }

}
