/*
 * Pairs a numeric code with a message; the shared constants use 0 for success, -1001 to -1003 for
 * SDK setup and -2001 to -2003 for ad request and fill results.
 */
package com.garvilin.android;

public class AdError {
    public static final int UKNOWN_ERROR_CODE = -1;
    public static AdError COMMON_SUCCESS = new AdError(0, "success");
    public static AdError SDK_IS_INITIALED = new AdError(-1001, "SDK is initialed");
    public static AdError SDK_CONFIG_ERROR = new AdError(-1002, "MediationConfig error,please check the paras");
    public static AdError SDK_NOT_INITIALED = new AdError(-1003, "SDK not initialed");

    public static AdError AD_PRELOAD_NO_FILL = new AdError(-2001, "No fill");
    public static AdError AD_REQUEST_ERROR = new AdError(-2002, "Ad request error");
    public static AdError AD_NO_PLATFORM = new AdError(-2003, "No platform available");

    public String msg = "";
    public int code = 0;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
