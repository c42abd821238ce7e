/*
 * Message marking a finished upload for a data name, posted as event 3002. Only the name is kept.
 */
package com.welnetra.analytics_mediation;

import com.welnetra.analytics_mediation.impl.UploadDelegate;

public final class UploadMark {
    public final String dataName;

    public final int eventType = 3002;

    public UploadMark(String dataName, UploadDelegate uploadDelegate) {
        this.dataName = dataName;
    }
}
