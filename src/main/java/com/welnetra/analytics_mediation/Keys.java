/*
 * Defines integer keys for analytics upload settings, on top of the keys inherited from EventKeys,
 * plus preset upload intervals in milliseconds and two level constants. RollingDataConfig writes
 * the first three keys into its Extras.
 */
package com.welnetra.analytics_mediation;

import androidx.annotation.Keep;
import com.welnetra.base_mediation.data.EventKeys;

@Keep
public final class Keys extends EventKeys {

    ///////////////////////////////////////////////////////////////////////////
    // Configuration keys
    ///////////////////////////////////////////////////////////////////////////

    public static final int KEY_UPLOAD_INTERVAL = 3001;
    public static final int KEY_KEEP_STASHED_FILE_COUNT = 3002;

    public static final int KEY_MAX_PER_FILE_SIZE = 3003;
    public static final int KEY_SCHEDULE_INTERVAL = 3004;
    public static final int KEY_MAX_SIZE_PER_UPLOAD = 3005;
    public static final int KEY_REQUEST_HEADER = 3006;
    public static final int KEY_ROLLING_DATA_CONFIGS = 3007;
    public static final int KEY_UPLOAD_HOST = 3008;
    ///////////////////////////////////////////////////////////////////////////
    // Upload interval values (milliseconds)
    ///////////////////////////////////////////////////////////////////////////

    public static final long UPLOAD_INTERVAL_AT_ONCE = 0;
    /**
     * 3600 × 1000 = 3,600,000 ms; the L suffix makes this long, so every product built from it is
     * long arithmetic too.
     */
    public static final long UPLOAD_INTERVAL_HOURLY = 3600 * 1000L;
    /**
     * 24 × 3,600,000 = 86,400,000 ms.
     */
    public static final long UPLOAD_INTERVAL_DAILY = 24 * UPLOAD_INTERVAL_HOURLY;

    ///////////////////////////////////////////////////////////////////////////
    // Levels
    ///////////////////////////////////////////////////////////////////////////
    public static final int LEVEL_CORE = -1024;
    /**
     * LEVEL_NORMAL is numerically lower than LEVEL_CORE.
     */
    public static final int LEVEL_NORMAL = -2048;

}
