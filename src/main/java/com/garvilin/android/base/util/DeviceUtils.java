/*
 * Static helpers that read from the passed Context. The package manager supplies the app's version
 * name and code, and telephony or locale supplies the country. Each method returns a fallback
 * instead of throwing when its source is missing.
 */
package com.garvilin.android.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * App version and country of the device
 */
public final class DeviceUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for no extra package details. A NameNotFoundException is caught, so both
            // version getters see null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * versionName of the app, null when the package cannot be read
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * versionCode of the app, 0 when the package cannot be read
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Country of the SIM network, else of the default locale
     */
    public static String getCountry(Context context) {
        // The manager is null-checked, so a device without telephony falls through to the locale.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) {
            // The two sources may differ in case: the network ISO code is usually lowercase such
            // as "us", while Locale.getCountry gives "US".
            country = Locale.getDefault().getCountry();
        }
        return country;
    }
}
