/*
 * Abstract base for event rolling data: it adds only a level, fixed at construction, to the
 * uploadable base; the value passed as uploadFrequency becomes the base's uploadInterval.
 */
package com.welnetra.analytics_mediation.model;

import androidx.annotation.Keep;

/**
 * Rolling data for statistic events.
 */
@Keep
public abstract class EVRollingData extends UploadableRollingData {
    /**
     * Keys.LEVEL_CORE or Keys.LEVEL_NORMAL.
     */
    public final int level;

    /**
     * @param fileNamePrefix  prefix of the data's file names
     * @param level           Keys.LEVEL_CORE or Keys.LEVEL_NORMAL
     * @param uploadFrequency minimum time between two uploads in milliseconds
     */
    protected EVRollingData(String fileNamePrefix, int level, long uploadFrequency) {
        super(fileNamePrefix, uploadFrequency);
        this.level = level;
    }
}
