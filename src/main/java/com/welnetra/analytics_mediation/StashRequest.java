/*
 * Message pairing a rolling-data name with its instance, posted as event 4001 so that
 * StatisticManager can decide whether to upload it.
 */
package com.welnetra.analytics_mediation;

import com.welnetra.analytics_mediation.model.UploadableRollingData;

public final class StashRequest {
    public final String rollingDataName;
    public final UploadableRollingData rollingData;

    public final int eventType = 4001;

    public StashRequest(String name, UploadableRollingData rollingData) {
        this.rollingDataName = name;
        this.rollingData = rollingData;
    }
}
