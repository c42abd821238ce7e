package com.welnetra.analytics_mediation;

/**
 * Each value is read from the same-named field of com.garvilin.R$color, so names here must stay
 * in step with that class.
 */
public final class R$color {
    public static final int notification_action_color_filter = com.garvilin.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = com.garvilin.R.color.notification_icon_bg_color;
    public static final int primary_text_default_material_dark = com.garvilin.R.color.primary_text_default_material_dark;
    public static final int ripple_material_light = com.garvilin.R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = com.garvilin.R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = com.garvilin.R.color.secondary_text_default_material_light;
}
