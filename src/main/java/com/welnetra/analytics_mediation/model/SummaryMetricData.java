/*
 * Holder whose only content is its fixed name; with a private constructor, it is created only
 * inside the class or by reflection.
 */
package com.welnetra.analytics_mediation.model;

import com.welnetra.base_mediation.data.NamedDataHolder;

/**
 * Its name is the SharedPreferences file that keeps, per rolling data name, the time of the last
 * upload.
 */
public final class SummaryMetricData extends NamedDataHolder {

    private SummaryMetricData() {
        super("welnetra_summary_metric");
    }
}
