/*
 * Re-exports one string resource id from the referenced R.string class.
 */
package com.welnetra.base_mediation;

public final class R$string {
    public static final int status_bar_notification_info_overflow = com.garvilin.R.string.status_bar_notification_info_overflow;
}
