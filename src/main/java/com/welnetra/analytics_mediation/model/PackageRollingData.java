/*
 * Rolling data under the file prefix "PKG" with a daily default interval, uploaded through
 * LogServiceUploadDelegate; instances are made by reflection through InstanceCache, so the
 * constructor can stay private.
 */
package com.welnetra.analytics_mediation.model;

import androidx.annotation.Keep;

import com.welnetra.analytics_mediation.Keys;
import com.welnetra.analytics_mediation.impl.LogServiceUploadDelegate;
import com.welnetra.analytics_mediation.impl.UploadDelegate;

/**
 * Holds the installed-package snapshots of StatisticManager.pegPkgInfo(), uploaded at most daily.
 */
@Keep
public final class PackageRollingData extends UploadableRollingData {

    private PackageRollingData() {
        super("PKG", Keys.UPLOAD_INTERVAL_DAILY);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }
}
