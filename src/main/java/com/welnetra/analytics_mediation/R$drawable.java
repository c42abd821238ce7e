/*
 * Republishes identifiers of notification background and icon drawables from com.garvilin.R under
 * this package. Each value is an int handle that has to be turned into a Drawable through the
 * platform's resource lookup.
 */
package com.welnetra.analytics_mediation;

/**
 * Each drawable takes its value from the same-named field of com.garvilin.R$drawable. Renaming
 * a field there stops this file from compiling until it is renamed here too.
 */
public final class R$drawable {
    public static final int notification_action_background = com.garvilin.R.drawable.notification_action_background;
    /**
     * notification_bg and the bg_low, normal and pressed variants below are distinct resources;
     * switching between them by state is not done here.
     */
    public static final int notification_bg = com.garvilin.R.drawable.notification_bg;
    public static final int notification_bg_low = com.garvilin.R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = com.garvilin.R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = com.garvilin.R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = com.garvilin.R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = com.garvilin.R.drawable.notification_bg_normal_pressed;
    /**
     * Icon backgrounds follow; notify_panel_notification_icon_bg at the end is separate from the
     * template icon backgrounds.
     */
    public static final int notification_icon_background = com.garvilin.R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = com.garvilin.R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = com.garvilin.R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = com.garvilin.R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = com.garvilin.R.drawable.notify_panel_notification_icon_bg;
}
