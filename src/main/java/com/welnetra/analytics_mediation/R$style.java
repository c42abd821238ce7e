package com.welnetra.analytics_mediation;

/**
 * Each style takes its value from the same-named field of com.garvilin.R$style. Renaming a
 * field there stops this file from compiling until it is renamed here too.
 */
public final class R$style {
    public static final int TextAppearance_Compat_Notification = com.garvilin.R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = com.garvilin.R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = com.garvilin.R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = com.garvilin.R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = com.garvilin.R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = com.garvilin.R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = com.garvilin.R.style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = com.garvilin.R.style.Widget_Support_CoordinatorLayout;
}
