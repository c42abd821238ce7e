package com.welnetra.analytics_mediation;

/**
 * Each layout takes its value from the same-named field of com.garvilin.R$layout, so the names
 * must match that class.
 */
public final class R$layout {
    public static final int notification_action = com.garvilin.R.layout.notification_action;
    public static final int notification_action_tombstone = com.garvilin.R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = com.garvilin.R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = com.garvilin.R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = com.garvilin.R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = com.garvilin.R.layout.notification_template_part_time;
}
