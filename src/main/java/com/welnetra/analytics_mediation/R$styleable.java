/*
 * Re-exports attribute groups from com.garvilin.R for color state list items, CoordinatorLayout
 * and its child layout params, font families and fonts, and gradient colors. Each int[] lists the
 * attribute IDs of one group, and each int named Group_attr gives the position of that attribute
 * within the group's array. Code reads a group by passing the array to obtainStyledAttributes and
 * then indexing the returned TypedArray with the matching int.
 */
package com.welnetra.analytics_mediation;

/**
 * Array fields copy only the reference: final stops reassignment, not element changes, and a write
 * to an element is seen through com.garvilin.R as well, because both fields point at the same
 * array.
 */
public final class R$styleable {
    /**
     * ColorStateListItem_alpha and ColorStateListItem_android_alpha are different slots: the
     * android_ form names the platform attribute and the other the app-namespace one, so reading
     * one does not pick up a value set under the other.
     */
    public static final int[] ColorStateListItem = com.garvilin.R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_alpha = com.garvilin.R.styleable.ColorStateListItem_alpha;
    public static final int ColorStateListItem_android_alpha = com.garvilin.R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_android_color = com.garvilin.R.styleable.ColorStateListItem_android_color;
    /**
     * CoordinatorLayout covers attributes on the layout itself, while CoordinatorLayout_Layout
     * below covers attributes set on its children; an index from one group is meaningless against
     * the other's TypedArray.
     */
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
    /**
     * FontFamily indices apply to a TypedArray obtained with the FontFamily array; reusing one
     * against FontFamilyFont would read the wrong slot.
     */
    public static final int[] FontFamily = com.garvilin.R.styleable.FontFamily;
    public static final int FontFamily_fontProviderAuthority = com.garvilin.R.styleable.FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts = com.garvilin.R.styleable.FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy = com.garvilin.R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout = com.garvilin.R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage = com.garvilin.R.styleable.FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery = com.garvilin.R.styleable.FontFamily_fontProviderQuery;
    /**
     * FontFamilyFont carries each font attribute twice, as android_ and unprefixed entries, so
     * code that accepts either namespace has to check both indices.
     */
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
    /**
     * Every GradientColor entry is android_-prefixed, so this group has no app-namespace twin for
     * any attribute.
     */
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
    /**
     * GradientColorItem has just two indices, color and offset, valid only against a TypedArray
     * obtained with this array.
     */
    public static final int[] GradientColorItem = com.garvilin.R.styleable.GradientColorItem;
    public static final int GradientColorItem_android_color = com.garvilin.R.styleable.GradientColorItem_android_color;
    public static final int GradientColorItem_android_offset = com.garvilin.R.styleable.GradientColorItem_android_offset;
}
