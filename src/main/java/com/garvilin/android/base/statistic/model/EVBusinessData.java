/*
 * Rolling data store named "EBD", at core level with immediate upload, that receives
 * business-level ad events from StatisticEvent.report and sends them through the log service
 * delegate. Its per-file size limit is fixed at 2048.
 */
package com.garvilin.android.base.statistic.model;

import androidx.annotation.Keep;

import com.welnetra.analytics_mediation.Keys;
import com.welnetra.analytics_mediation.impl.LogServiceUploadDelegate;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.analytics_mediation.model.EVRollingData;

@Keep
public class EVBusinessData extends EVRollingData {

    private EVBusinessData() {
        super("EBD", Keys.LEVEL_CORE, Keys.UPLOAD_INTERVAL_AT_ONCE);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }

    @Override
    public long getMaxPerFileSize() {
        return 2048L;
    }
}
