package com.welnetra.analytics_mediation;

/**
 * Both values come from the same-named fields of com.garvilin.R$integer.
 */
public final class R$integer {
    public static final int cancel_button_image_alpha = com.garvilin.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = com.garvilin.R.integer.status_bar_notification_info_maxnum;
}
