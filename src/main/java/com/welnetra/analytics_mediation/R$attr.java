package com.welnetra.analytics_mediation;

/**
 * Every field takes its value from the same-named field of com.garvilin.R$attr, so the two
 * always hold equal values. Renaming or removing a field there stops this file from compiling. A
 * field added there is not available here until it is listed.
 */
public final class R$attr {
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
