/*
 * Static entry points that turn SDK and ad lifecycle moments into statistic events. Each method
 * builds one StatisticEvent or AdEvent with a fixed level, category and action, fills in code,
 * message, placement and platform fields, then calls report, which picks the storage by level.
 * Exceptions from the statistic manager are caught and logged rather than thrown.
 */
package com.garvilin.android.base.statistic;

import com.welnetra.analytics_mediation.StatisticManager;
import com.welnetra.analytics_mediation.StatisticManagerConfig;
import com.welnetra.base_mediation.Logger;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.statistic.model.AdEvent;
import com.garvilin.android.base.statistic.model.StatisticEvent;
import com.elbefen.mediation_common.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatisticReporter {
    private static final Map<String, Long> timers = new ConcurrentHashMap<>();

    /**
     * Any exception from the statistic manager singleton is only logged, so callers carry on.
     */
    public static void refreshConfig(StatisticManagerConfig config) {
        try {
            StatisticManager.getInstance().refreshConfig(config);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Core level, which report routes to CommonEvent storage.
     */
    public static void reportPageView() {
        StatisticEvent.create("EVENT_LEVEL_CORE", "sdk", "pv").report();
    }

    /**
     * Common level falls through to EVProductData in report; code and msg describe the host lookup
     * result.
     */
    public static void reportHost(String code, String msg) {
        StatisticEvent.create("EVENT_LEVEL_COMMON", "sdk", "getHost")
                .setCode(code).setMsg(msg).report();
    }

    public static void reportConfig(String code, String msg) {
        StatisticEvent.create("EVENT_LEVEL_COMMON", "sdk", "getConfig")
                .setCode(code).setMsg(msg).report();
    }

    /**
     * Business-level ad events go to EVBusinessData and are forced to roll on report.
     */
    public static void reportAdRequest(String pid) {
        AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adRequest")
                .setPid(pid)
                .report();
    }

    /**
     * A null exception means success and is sent as code "0" with no msg; otherwise the numeric
     * code is sent as a string, e.g. code 3 becomes "3".
     */
    public static void reportAdResponse(String pid, ApiException e) {
        StatisticEvent event = AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adResponse").setPid(pid);
        if (e != null) {
            event.setCode(String.valueOf(e.code)).setMsg(e.getMessage());
        } else {
            event.setCode("0");
        }
        event.report();
    }

    /**
     * Unlike reportAdResponse, e is read without a null check, so callers must pass a non-null
     * exception.
     */
    public static void reportAdError(String pid, ApiException e) {
        StatisticEvent event = AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adError").setPid(pid);
        event.setCode(String.valueOf(e.code)).setMsg(e.getMessage());
        event.report();
    }

    /**
     * model supplies the platform-side placement id and the platform and must be non-null; a show
     * always carries code "0".
     */
    public static void reportAdShowed(String pid, AdModel model) {
        StatisticEvent event = AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adShowed")
                .setPid(pid)
                .setPlatformPid(model.getPid())
                .setPlatform(model.getPlatform());
        event.setCode("0");
        event.report();
    }

    public static void reportAdClicked(String pid, AdModel model) {
        AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adClicked")
                .setPid(pid)
                .setPlatformPid(model.getPid())
                .setPlatform(model.getPlatform())
                .report();
    }

    public static void reportAdClosed(String pid, AdModel model) {
        AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adClosed")
                .setPid(pid)
                .setPlatformPid(model.getPid())
                .setPlatform(model.getPlatform())
                .report();
    }

    public static void reportAdSend(String pid, AdModel model) {
        AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adSend")
                .setPid(pid)
                .setPlatformPid(model.getPid())
                .setPlatform(model.getPlatform())
                .report();
    }

    /**
     * Same null-means-success coding as reportAdResponse, plus the model's platform fields.
     */
    public static void reportAdSended(String pid, AdModel model, ApiException e) {
        StatisticEvent event = AdEvent.createAdEvent("EVENT_LEVEL_BUSINESS", "ad", "adSended")
                .setPid(pid)
                .setPlatformPid(model.getPid())
                .setPlatform(model.getPlatform());
        if (e != null) {
            event.setCode(String.valueOf(e.code)).setMsg(e.getMessage());
        } else {
            event.setCode("0");
        }
        event.report();
    }

    /**
     * Only toString is logged, so no stack trace is kept.
     */
    public static void logException(Exception e) {
        Logger.error(e.toString());
    }
}
