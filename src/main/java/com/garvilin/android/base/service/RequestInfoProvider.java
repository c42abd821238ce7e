/*
 * Supplies the DeviceInfo attached to HTTP requests, built on first use and cached afterwards. It
 * includes the package, the app version, the SDK level, the time zone, the locale, the country,
 * the screen size and the DeviceIdentity value, plus the dn and sn values kept in
 * PreferenceManager's store. ApiClient writes new dn and sn values straight into the cached
 * object, so they take effect without a rebuild.
 */
package com.garvilin.android.base.service;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.garvilin.ConfigConstants;
import com.garvilin.android.base.net.DeviceInfo;
import com.garvilin.android.base.net.http.InfoProvider;
import com.garvilin.android.base.util.DeviceIdentity;
import com.garvilin.android.base.util.DeviceUtils;
import com.garvilin.android.base.util.PreferenceManager;

import java.util.Locale;
import java.util.TimeZone;

public final class RequestInfoProvider implements InfoProvider {

    String mAppId;
    DeviceInfo cachedInfo;
    private Context mContext;
    private PreferenceManager settings;

    public RequestInfoProvider(Context context) {
        mContext = context;
        // This creates the shared PreferenceManager if none exists yet, so settings is set by the
        // end of the constructor.
        if(PreferenceManager.instance == null) {
            PreferenceManager.instance = new PreferenceManager(context);
        }
        settings = PreferenceManager.instance;
    }

    private DeviceInfo buildRequestInfo() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneName;
        try {
            // If naming the time zone fails, the name is left empty rather than failing the whole
            // build.
            timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
        } catch(Exception e) {
            timeZoneName = "";
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        DeviceInfo info = new DeviceInfo(mContext.getPackageName(), DeviceUtils.getAppVersion(mContext), "1.0.4.0", String.valueOf(ConfigConstants.defaultFlag), DeviceIdentity.getIdentity(), mAppId, String.valueOf(Build.VERSION.SDK_INT), timeZoneName, DeviceUtils.getAppVersion(mContext), String.valueOf(DeviceUtils.getAppVersionCode(mContext)), Locale.getDefault().getLanguage(), DeviceUtils.getCountry(mContext));
        // Example: a display 1080 pixels wide and 2340 high gives "1080*2340".
        info.screenResolution = widthPixels + "*" + heightPixels;
        info.deviceName = settings.prefs.getString("info_dn", null);
        info.serialNumber = settings.prefs.getString("info_sn", null);
        return info;
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        // mAppId must be set before the first call, because it is copied into the object when it
        // is built.
        if(cachedInfo == null) {
            cachedInfo = buildRequestInfo();
        }
        return cachedInfo;
    }
}
