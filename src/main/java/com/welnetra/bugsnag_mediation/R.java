package com.welnetra.bugsnag_mediation;

public final class R {

	public static final class attr {

		public static final int alpha = com.garvilin.R.attr.alpha;
		public static final int coordinatorLayoutStyle = com.garvilin.R.attr.coordinatorLayoutStyle;
		public static final int font = com.garvilin.R.attr.font;
		public static final int fontProviderAuthority = com.garvilin.R.attr.fontProviderAuthority;
		public static final int fontProviderCerts = com.garvilin.R.attr.fontProviderCerts;
		public static final int fontProviderFetchStrategy = com.garvilin.R.attr.fontProviderFetchStrategy;
		public static final int fontProviderFetchTimeout = com.garvilin.R.attr.fontProviderFetchTimeout;
		public static final int fontProviderPackage = com.garvilin.R.attr.fontProviderPackage;
		public static final int fontProviderQuery = com.garvilin.R.attr.fontProviderQuery;
		public static final int fontStyle = com.garvilin.R.attr.fontStyle;
		public static final int fontVariationSettings = com.garvilin.R.attr.fontVariationSettings;
		public static final int fontWeight = com.garvilin.R.attr.fontWeight;
		public static final int keylines = com.garvilin.R.attr.keylines;
		public static final int layout_anchor = com.garvilin.R.attr.layout_anchor;
		public static final int layout_anchorGravity = com.garvilin.R.attr.layout_anchorGravity;
		public static final int layout_behavior = com.garvilin.R.attr.layout_behavior;
		public static final int layout_dodgeInsetEdges = com.garvilin.R.attr.layout_dodgeInsetEdges;
		public static final int layout_insetEdge = com.garvilin.R.attr.layout_insetEdge;
		public static final int layout_keyline = com.garvilin.R.attr.layout_keyline;
		public static final int statusBarBackground = com.garvilin.R.attr.statusBarBackground;
		public static final int ttcIndex = com.garvilin.R.attr.ttcIndex;
	}

	public static final class color {

		public static final int notification_action_color_filter = com.garvilin.R.color.notification_action_color_filter;
		public static final int notification_icon_bg_color = com.garvilin.R.color.notification_icon_bg_color;
		public static final int primary_text_default_material_dark = com.garvilin.R.color.primary_text_default_material_dark;
		public static final int ripple_material_light = com.garvilin.R.color.ripple_material_light;
		public static final int secondary_text_default_material_dark = com.garvilin.R.color.secondary_text_default_material_dark;
		public static final int secondary_text_default_material_light = com.garvilin.R.color.secondary_text_default_material_light;
	}

	public static final class dimen {

		public static final int compat_button_inset_horizontal_material = com.garvilin.R.dimen.compat_button_inset_horizontal_material;
		public static final int compat_button_inset_vertical_material = com.garvilin.R.dimen.compat_button_inset_vertical_material;
		public static final int compat_button_padding_horizontal_material = com.garvilin.R.dimen.compat_button_padding_horizontal_material;
		public static final int compat_button_padding_vertical_material = com.garvilin.R.dimen.compat_button_padding_vertical_material;
		public static final int compat_control_corner_material = com.garvilin.R.dimen.compat_control_corner_material;
		public static final int compat_notification_large_icon_max_height = com.garvilin.R.dimen.compat_notification_large_icon_max_height;
		public static final int compat_notification_large_icon_max_width = com.garvilin.R.dimen.compat_notification_large_icon_max_width;
		public static final int notification_action_icon_size = com.garvilin.R.dimen.notification_action_icon_size;
		public static final int notification_action_text_size = com.garvilin.R.dimen.notification_action_text_size;
		public static final int notification_big_circle_margin = com.garvilin.R.dimen.notification_big_circle_margin;
		public static final int notification_content_margin_start = com.garvilin.R.dimen.notification_content_margin_start;
		public static final int notification_large_icon_height = com.garvilin.R.dimen.notification_large_icon_height;
		public static final int notification_large_icon_width = com.garvilin.R.dimen.notification_large_icon_width;
		public static final int notification_main_column_padding_top = com.garvilin.R.dimen.notification_main_column_padding_top;
		public static final int notification_media_narrow_margin = com.garvilin.R.dimen.notification_media_narrow_margin;
		public static final int notification_right_icon_size = com.garvilin.R.dimen.notification_right_icon_size;
		public static final int notification_right_side_padding_top = com.garvilin.R.dimen.notification_right_side_padding_top;
		public static final int notification_small_icon_background_padding = com.garvilin.R.dimen.notification_small_icon_background_padding;
		public static final int notification_small_icon_size_as_large = com.garvilin.R.dimen.notification_small_icon_size_as_large;
		public static final int notification_subtext_size = com.garvilin.R.dimen.notification_subtext_size;
		public static final int notification_top_pad = com.garvilin.R.dimen.notification_top_pad;
		public static final int notification_top_pad_large_text = com.garvilin.R.dimen.notification_top_pad_large_text;
	}

	public static final class drawable {

		public static final int notification_action_background = com.garvilin.R.drawable.notification_action_background;
		public static final int notification_bg = com.garvilin.R.drawable.notification_bg;
		public static final int notification_bg_low = com.garvilin.R.drawable.notification_bg_low;
		public static final int notification_bg_low_normal = com.garvilin.R.drawable.notification_bg_low_normal;
		public static final int notification_bg_low_pressed = com.garvilin.R.drawable.notification_bg_low_pressed;
		public static final int notification_bg_normal = com.garvilin.R.drawable.notification_bg_normal;
		public static final int notification_bg_normal_pressed = com.garvilin.R.drawable.notification_bg_normal_pressed;
		public static final int notification_icon_background = com.garvilin.R.drawable.notification_icon_background;
		public static final int notification_template_icon_bg = com.garvilin.R.drawable.notification_template_icon_bg;
		public static final int notification_template_icon_low_bg = com.garvilin.R.drawable.notification_template_icon_low_bg;
		public static final int notification_tile_bg = com.garvilin.R.drawable.notification_tile_bg;
		public static final int notify_panel_notification_icon_bg = com.garvilin.R.drawable.notify_panel_notification_icon_bg;
	}

	public static final class id {

		public static final int action_container = com.garvilin.R.id.action_container;
		public static final int action_divider = com.garvilin.R.id.action_divider;
		public static final int action_image = com.garvilin.R.id.action_image;
		public static final int action_text = com.garvilin.R.id.action_text;
		public static final int actions = com.garvilin.R.id.actions;
		public static final int async = com.garvilin.R.id.async;
		public static final int blocking = com.garvilin.R.id.blocking;
		public static final int bottom = com.garvilin.R.id.bottom;
		public static final int chronometer = com.garvilin.R.id.chronometer;
		public static final int end = com.garvilin.R.id.end;
		public static final int forever = com.garvilin.R.id.forever;
		public static final int icon = com.garvilin.R.id.icon;
		public static final int icon_group = com.garvilin.R.id.icon_group;
		public static final int info = com.garvilin.R.id.info;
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
		public static final int tag_transition_group = com.garvilin.R.id.tag_transition_group;
		public static final int tag_unhandled_key_event_manager = com.garvilin.R.id.tag_unhandled_key_event_manager;
		public static final int tag_unhandled_key_listeners = com.garvilin.R.id.tag_unhandled_key_listeners;
		public static final int text = com.garvilin.R.id.text;
		public static final int text2 = com.garvilin.R.id.text2;
		public static final int time = com.garvilin.R.id.time;
		public static final int title = com.garvilin.R.id.title;
		public static final int top = com.garvilin.R.id.top;
	}

	public static final class integer {

		public static final int cancel_button_image_alpha = com.garvilin.R.integer.cancel_button_image_alpha;
		public static final int status_bar_notification_info_maxnum = com.garvilin.R.integer.status_bar_notification_info_maxnum;
	}

	public static final class layout {

		public static final int notification_action = com.garvilin.R.layout.notification_action;
		public static final int notification_action_tombstone = com.garvilin.R.layout.notification_action_tombstone;
		public static final int notification_template_custom_big = com.garvilin.R.layout.notification_template_custom_big;
		public static final int notification_template_icon_group = com.garvilin.R.layout.notification_template_icon_group;
		public static final int notification_template_part_chronometer = com.garvilin.R.layout.notification_template_part_chronometer;
		public static final int notification_template_part_time = com.garvilin.R.layout.notification_template_part_time;
	}

	public static final class string {

		public static final int status_bar_notification_info_overflow = com.garvilin.R.string.status_bar_notification_info_overflow;
	}

	public static final class style {

		public static final int TextAppearance_Compat_Notification = com.garvilin.R.style.TextAppearance_Compat_Notification;
		public static final int TextAppearance_Compat_Notification_Info = com.garvilin.R.style.TextAppearance_Compat_Notification_Info;
		public static final int TextAppearance_Compat_Notification_Line2 = com.garvilin.R.style.TextAppearance_Compat_Notification_Line2;
		public static final int TextAppearance_Compat_Notification_Time = com.garvilin.R.style.TextAppearance_Compat_Notification_Time;
		public static final int TextAppearance_Compat_Notification_Title = com.garvilin.R.style.TextAppearance_Compat_Notification_Title;
		public static final int Widget_Compat_NotificationActionContainer = com.garvilin.R.style.Widget_Compat_NotificationActionContainer;
		public static final int Widget_Compat_NotificationActionText = com.garvilin.R.style.Widget_Compat_NotificationActionText;
		public static final int Widget_Support_CoordinatorLayout = com.garvilin.R.style.Widget_Support_CoordinatorLayout;
	}

	public static final class styleable {

		public static final int[] ColorStateListItem = com.garvilin.R.styleable.ColorStateListItem;
		public static final int ColorStateListItem_alpha = com.garvilin.R.styleable.ColorStateListItem_alpha;
		public static final int ColorStateListItem_android_alpha = com.garvilin.R.styleable.ColorStateListItem_android_alpha;
		public static final int ColorStateListItem_android_color = com.garvilin.R.styleable.ColorStateListItem_android_color;
		public static final int[] CoordinatorLayout = com.garvilin.R.styleable.CoordinatorLayout;
		public static final int CoordinatorLayout_keylines = com.garvilin.R.styleable.CoordinatorLayout_keylines;
		public static final int CoordinatorLayout_statusBarBackground = com.garvilin.R.styleable.CoordinatorLayout_statusBarBackground;
		public static final int[] CoordinatorLayout_Layout = com.garvilin.R.styleable.CoordinatorLayout_Layout;
		public static final int CoordinatorLayout_Layout_android_layout_gravity = com.garvilin.R.styleable.CoordinatorLayout_Layout_android_layout_gravity;
		public static final int CoordinatorLayout_Layout_layout_anchor = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_anchor;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_anchorGravity;
		public static final int CoordinatorLayout_Layout_layout_behavior = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_behavior;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_insetEdge;
		public static final int CoordinatorLayout_Layout_layout_keyline = com.garvilin.R.styleable.CoordinatorLayout_Layout_layout_keyline;
		public static final int[] FontFamily = com.garvilin.R.styleable.FontFamily;
		public static final int FontFamily_fontProviderAuthority = com.garvilin.R.styleable.FontFamily_fontProviderAuthority;
		public static final int FontFamily_fontProviderCerts = com.garvilin.R.styleable.FontFamily_fontProviderCerts;
		public static final int FontFamily_fontProviderFetchStrategy = com.garvilin.R.styleable.FontFamily_fontProviderFetchStrategy;
		public static final int FontFamily_fontProviderFetchTimeout = com.garvilin.R.styleable.FontFamily_fontProviderFetchTimeout;
		public static final int FontFamily_fontProviderPackage = com.garvilin.R.styleable.FontFamily_fontProviderPackage;
		public static final int FontFamily_fontProviderQuery = com.garvilin.R.styleable.FontFamily_fontProviderQuery;
		public static final int[] FontFamilyFont = com.garvilin.R.styleable.FontFamilyFont;
		public static final int FontFamilyFont_android_font = com.garvilin.R.styleable.FontFamilyFont_android_font;
		public static final int FontFamilyFont_android_fontStyle = com.garvilin.R.styleable.FontFamilyFont_android_fontStyle;
		public static final int FontFamilyFont_android_fontVariationSettings = com.garvilin.R.styleable.FontFamilyFont_android_fontVariationSettings;
		public static final int FontFamilyFont_android_fontWeight = com.garvilin.R.styleable.FontFamilyFont_android_fontWeight;
		public static final int FontFamilyFont_android_ttcIndex = com.garvilin.R.styleable.FontFamilyFont_android_ttcIndex;
		public static final int FontFamilyFont_font = com.garvilin.R.styleable.FontFamilyFont_font;
		public static final int FontFamilyFont_fontStyle = com.garvilin.R.styleable.FontFamilyFont_fontStyle;
		public static final int FontFamilyFont_fontVariationSettings = com.garvilin.R.styleable.FontFamilyFont_fontVariationSettings;
		public static final int FontFamilyFont_fontWeight = com.garvilin.R.styleable.FontFamilyFont_fontWeight;
		public static final int FontFamilyFont_ttcIndex = com.garvilin.R.styleable.FontFamilyFont_ttcIndex;
		public static final int[] GradientColor = com.garvilin.R.styleable.GradientColor;
		public static final int GradientColor_android_centerColor = com.garvilin.R.styleable.GradientColor_android_centerColor;
		public static final int GradientColor_android_centerX = com.garvilin.R.styleable.GradientColor_android_centerX;
		public static final int GradientColor_android_centerY = com.garvilin.R.styleable.GradientColor_android_centerY;
		public static final int GradientColor_android_endColor = com.garvilin.R.styleable.GradientColor_android_endColor;
		public static final int GradientColor_android_endX = com.garvilin.R.styleable.GradientColor_android_endX;
		public static final int GradientColor_android_endY = com.garvilin.R.styleable.GradientColor_android_endY;
		public static final int GradientColor_android_gradientRadius = com.garvilin.R.styleable.GradientColor_android_gradientRadius;
		public static final int GradientColor_android_startColor = com.garvilin.R.styleable.GradientColor_android_startColor;
		public static final int GradientColor_android_startX = com.garvilin.R.styleable.GradientColor_android_startX;
		public static final int GradientColor_android_startY = com.garvilin.R.styleable.GradientColor_android_startY;
		public static final int GradientColor_android_tileMode = com.garvilin.R.styleable.GradientColor_android_tileMode;
		public static final int GradientColor_android_type = com.garvilin.R.styleable.GradientColor_android_type;
		public static final int[] GradientColorItem = com.garvilin.R.styleable.GradientColorItem;
		public static final int GradientColorItem_android_color = com.garvilin.R.styleable.GradientColorItem_android_color;
		public static final int GradientColorItem_android_offset = com.garvilin.R.styleable.GradientColorItem_android_offset;
	}
}
