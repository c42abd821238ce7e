/*
 * Extras keys for a loop event and a RollingData payload.
 */
package com.welnetra.base_mediation.data;

public class EventKeys {
    public static final int KEY_EVENT = 1001;
    public static final int KEY_ROLLING_DATA = 2001;
}
