/*
 * Re-exports two integer resource ids, each equal to the same-named field of the referenced
 * R.integer class.
 */
package com.welnetra.base_mediation;

public final class R$integer {
    public static final int cancel_button_image_alpha = com.garvilin.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = com.garvilin.R.integer.status_bar_notification_info_maxnum;
}
