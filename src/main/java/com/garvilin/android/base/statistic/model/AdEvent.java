/*
 * Ad event that adds placement id, platform placement id and platform to the shared info map. Each
 * setter returns the same AdEvent so calls chain before report, and instances come only from
 * createAdEvent.
 */
package com.garvilin.android.base.statistic.model;

public final class AdEvent extends StatisticEvent {
    private AdEvent(String level, String category, String action) {
        super(level, category, action);
    }

    public static AdEvent createAdEvent(String level, String category, String action) {
        return new AdEvent(level, category, action);
    }

    public final AdEvent setPlatformPid(String platformPid) {
        info.put("platformPid", platformPid);
        return this;
    }

    public final AdEvent setPlatform(String platform) {
        info.put("platform", platform);
        return this;
    }

    public final AdEvent setPid(String pid) {
        info.put("pid", pid);
        return this;
    }
}
