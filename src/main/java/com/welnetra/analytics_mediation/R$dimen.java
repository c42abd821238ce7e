/*
 * Re-exports, under this package's name, integer identifiers of button and notification dimension
 * resources defined in com.garvilin.R. The numbers carry no size themselves; a length in pixels is
 * got only by resolving the identifier through Android Resources.
 */
package com.welnetra.analytics_mediation;

/**
 * Each dimension takes its value from the same-named field of com.garvilin.R$dimen. Only the
 * dimensions listed here can be reached through this package, and any other must be added by name.
 */
public final class R$dimen {
    /**
     * Insets and padding come in horizontal and vertical pairs, each a separate identifier.
     */
    public static final int compat_button_inset_horizontal_material = com.garvilin.R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = com.garvilin.R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = com.garvilin.R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = com.garvilin.R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = com.garvilin.R.dimen.compat_control_corner_material;
    /**
     * The large notification icon's height and width limits are two separate identifiers, so code
     * that sizes the icon has to look up both.
     */
    public static final int compat_notification_large_icon_max_height = com.garvilin.R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = com.garvilin.R.dimen.compat_notification_large_icon_max_width;
    /**
     * From here to the end the entries name notification dimensions: icon sizes, margins,
     * paddings, top padding and text sizes.
     */
    public static final int notification_action_icon_size = com.garvilin.R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = com.garvilin.R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = com.garvilin.R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = com.garvilin.R.dimen.notification_content_margin_start;
    /**
     * These name the large icon's own height and width, which are resources distinct from the
     * compat_notification maximum pair above.
     */
    public static final int notification_large_icon_height = com.garvilin.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = com.garvilin.R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = com.garvilin.R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = com.garvilin.R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = com.garvilin.R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = com.garvilin.R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = com.garvilin.R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = com.garvilin.R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = com.garvilin.R.dimen.notification_subtext_size;
    /**
     * notification_top_pad and its large_text variant are two resources; choosing one for a layout
     * is left to the caller.
     */
    public static final int notification_top_pad = com.garvilin.R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = com.garvilin.R.dimen.notification_top_pad_large_text;
}
