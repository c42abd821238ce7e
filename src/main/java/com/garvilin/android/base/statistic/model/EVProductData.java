/*
 * Rolling data store named "EPD", at normal level with an hourly upload interval, that receives
 * common-level and unrecognised-level events from StatisticEvent.report and uploads them through
 * the log service delegate.
 */
package com.garvilin.android.base.statistic.model;

import androidx.annotation.Keep;

import com.welnetra.analytics_mediation.Keys;
import com.welnetra.analytics_mediation.impl.LogServiceUploadDelegate;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.analytics_mediation.model.EVRollingData;

@Keep
public class EVProductData extends EVRollingData {

    private EVProductData() {
        super("EPD", Keys.LEVEL_NORMAL, Keys.UPLOAD_INTERVAL_HOURLY);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        //默认使用LogService上报
        return LogServiceUploadDelegate.class;
    }

}
