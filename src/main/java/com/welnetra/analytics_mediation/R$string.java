package com.welnetra.analytics_mediation;

/**
 * The value comes from the same-named field of com.garvilin.R$string.
 */
public final class R$string {
    public static final int status_bar_notification_info_overflow = com.garvilin.R.string.status_bar_notification_info_overflow;
}
