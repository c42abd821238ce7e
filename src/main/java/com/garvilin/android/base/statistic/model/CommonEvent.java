/*
 * Rolling data store named "ECD", at core level with immediate upload, that StatisticEvent.report
 * uses for core-level events and uploads through the log service delegate. After every work-file
 * write it stashes the file and returns true; a roll does nothing.
 */
package com.garvilin.android.base.statistic.model;

import com.welnetra.analytics_mediation.Keys;
import com.welnetra.analytics_mediation.impl.LogServiceUploadDelegate;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.analytics_mediation.model.EVRollingData;

public class CommonEvent extends EVRollingData {
    private CommonEvent() {
        super("ECD", Keys.LEVEL_CORE, Keys.UPLOAD_INTERVAL_AT_ONCE);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }

    @Override
    public boolean onWorkFileWrote(long size) {
        stash();
        return true;
    }

    @Override
    public void onWorkFileRoll() {

    }
}
