/*
 * Holds the device and app description that ApiClient sends with every request: ApiClient wraps it
 * with the request bean and turns it into JSON through JsonUtils. The JSON keys come from the
 * SerializedName annotations, not the Java field names. The constructor sets the values the caller
 * supplies. The OS name, brand, model, browser kernel and kernel version are read from the running
 * platform when the object is built. The three public fields are never set here and stay null
 * unless assigned directly, and the default Gson then leaves them out of the output.
 */
package com.garvilin.android.base.net;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * browserKernel is fixed per instance: chromium when SDK_INT is above KITKAT (19), so on API 20
 * and later, and webkit otherwise. browserKernelVersion holds the OS release string, not a browser
 * version.
 */
public final class DeviceInfo {
    //package name
    @SerializedName(value = "appPkg")
    private String appPackage;
    // package version
    @SerializedName(value = "pkgVer")
    private String packageVersion;
    //Device operating system
    @SerializedName(value = "os")
    private String os = "android";
    //OS Version
    @SerializedName(value = "osVer")
    private String osVersion;
    //system language
    @SerializedName(value = "lang")
    private String language;
    //Browser kernel
    @SerializedName(value = "browserKernel")
    private String browserKernel = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT
            ? "chromium" : "webkit";
    //Browser kernel version
    @SerializedName(value = "browserKernelVer")
    private String browserKernelVersion = android.os.Build.VERSION.RELEASE;
    //device manufacturer
    @SerializedName(value = "brand")
    private String brand = android.os.Build.BRAND;
    //device model
    @SerializedName(value = "model")
    private String model = android.os.Build.MODEL;
    //time zone
    @SerializedName(value = "timeZone")
    private String timeZone;
    //channel
    @SerializedName(value = "channel")
    private String mAppId;
    // device ID
    @SerializedName(value = "deviceId")
    private String deviceId;

    // app version number
    @SerializedName(value = "appVC")
    private String appVersionCode;
    // App version name
    @SerializedName(value = "appVN")
    private String appVersionName;

    // SDK version name
    @SerializedName(value = "sdkVN")
    private String sdkVersionName;
    // SDK version
    @SerializedName(value = "sdkVC")
    private String sdkVersionCode;
    // Device Network Access Type
    @SerializedName(value = "net")
    private String network;
    // screen resolution
    @SerializedName(value = "resolution")
    public String screenResolution;
    // serial number
    @SerializedName(value = "sn")
    public String serialNumber;
    // device name
    @SerializedName(value = "dn")
    public String deviceName;

    /**
     * All twelve parameters are Strings and their order differs from the field order, so swapping
     * two arguments compiles without warning. For example, versionName fills pkgVer and
     * networkType fills net.
     */
    public DeviceInfo(String packageName,
                      String versionName,
                      String sdkVersionName,
                      String sdkVersionCode,
                      String deviceId,
                      String appId,
                      String osVersion,
                      String timeZone,
                      String appVersionName,
                      String appVersionCode,
                      String language,
                      String networkType) {
        this.appPackage = packageName;
        this.packageVersion = versionName;
        this.sdkVersionName = sdkVersionName;
        this.sdkVersionCode = sdkVersionCode;
        this.deviceId = deviceId;
        // appId is written under the JSON key channel, so a server reading appId finds nothing.
        this.mAppId = appId;
        this.osVersion = osVersion;
        this.timeZone = timeZone;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.language = language;
        this.network = networkType;
    }
}
