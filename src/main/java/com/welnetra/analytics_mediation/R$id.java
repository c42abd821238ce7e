/*
 * Mirrors ID constants from com.garvilin.R for notification action rows, text lines, icons, time
 * widgets, columns and view tags, letting code in this package name them without importing that
 * class.
 */
package com.welnetra.analytics_mediation;

/**
 * Each ID equals the same-named field of com.garvilin.R$id. A view looked up with one of these
 * IDs is therefore the same view found with that class's ID.
 */
public final class R$id {
    public static final int action_container = com.garvilin.R.id.action_container;
    public static final int action_divider = com.garvilin.R.id.action_divider;
    public static final int action_image = com.garvilin.R.id.action_image;
    public static final int action_text = com.garvilin.R.id.action_text;
    public static final int actions = com.garvilin.R.id.actions;
    /**
     * async, blocking and forever are view IDs, not timing or mode flags; their int values say
     * nothing about behaviour.
     */
    public static final int async = com.garvilin.R.id.async;
    public static final int blocking = com.garvilin.R.id.blocking;
    /**
     * Names such as bottom, end, left, right, start and top are IDs too, not Gravity constants,
     * and must not be OR-ed into a gravity value.
     */
    public static final int bottom = com.garvilin.R.id.bottom;
    public static final int chronometer = com.garvilin.R.id.chronometer;
    public static final int end = com.garvilin.R.id.end;
    public static final int forever = com.garvilin.R.id.forever;
    public static final int icon = com.garvilin.R.id.icon;
    public static final int icon_group = com.garvilin.R.id.icon_group;
    public static final int info = com.garvilin.R.id.info;
    /**
     * italic and normal are IDs, not Typeface style values.
     */
    public static final int italic = com.garvilin.R.id.italic;
    public static final int left = com.garvilin.R.id.left;
    public static final int line1 = com.garvilin.R.id.line1;
    public static final int line3 = com.garvilin.R.id.line3;
    public static final int none = com.garvilin.R.id.none;
    public static final int normal = com.garvilin.R.id.normal;
    public static final int notification_background = com.garvilin.R.id.notification_background;
    public static final int notification_main_column = com.garvilin.R.id.notification_main_column;
    public static final int notification_main_column_container = com.garvilin.R.id.notification_main_column_container;
    public static final int right = com.garvilin.R.id.right;
    public static final int right_icon = com.garvilin.R.id.right_icon;
    public static final int right_side = com.garvilin.R.id.right_side;
    public static final int start = com.garvilin.R.id.start;
    /**
     * If one of these tag IDs is used as a key for View.setTag(int, Object), it has to remain a
     * resource ID, since the platform rejects other keys.
     */
    public static final int tag_transition_group = com.garvilin.R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = com.garvilin.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = com.garvilin.R.id.tag_unhandled_key_listeners;
    public static final int text = com.garvilin.R.id.text;
    public static final int text2 = com.garvilin.R.id.text2;
    public static final int time = com.garvilin.R.id.time;
    public static final int title = com.garvilin.R.id.title;
    public static final int top = com.garvilin.R.id.top;
}
