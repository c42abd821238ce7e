package com.garvilin.android.base.statistic;

import android.content.Context;

/**
 * A configuration holder for Statistic.
 */
public final class StatisticConfig {
    public final String appKey;

    /**
     * Not final because InitTask assigns it after construction, using the app context.
     */
    public Context mContext;

    /**
     * Constructs a StatisticConfig for SDK.
     *
     * @param appKey your appId/channel.
     */
    public StatisticConfig(String appKey) {
        this.appKey = appKey;
    }
}
