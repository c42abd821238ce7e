/*
 * Holds one ad placement's configuration, filled by Gson from the keys named in its annotations,
 * plus a free-form extra map. Adaptors treat a missing placement id or type as an unconfigured
 * placement, and the banner adaptor takes its dimensions from the ad size.
 */
package com.elbefen.mediation_common;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AdModel {
    /**
     * Placement types: the fullscreen adaptor matches placementType against the rewarded and
     * interstitial values with an exact, case-sensitive string switch.
     */
    public static final String AD_TYPE_REWARD_VIDEO = "REWARDED";
    public static final String AD_TYPE_INTERSTITIAL = "INTERSTITIAL";
    public static final String AD_TYPE_BANNER = "BANNER";
    public static final String AD_TYPE_NATIVE = "NATIVE";

    public static final String AD_SDK_PLATFORM_GOOGLE = "Google";
    public static final String AD_SDK_PLATFORM_FACEBOOK = "Facebook";
    public static final String AD_SDK_PLATFORM_IRONSOURCE = "IronSource";
    public static final String AD_SDK_PLATFORM_INMOBI = "InMobi";
    public static final String AD_SDK_PLATFORM_ADCOLONY = "AdColony";
    public static final String AD_SDK_PLATFORM_MINTEGRAL = "Mintegral";
    public static final String AD_SDK_PLATFORM_MOPUB = "MoPub";
    public static final String AD_SDK_PLATFORM_ADTIMING = "AdTiming";
    public static final String AD_SDK_PLATFORM_MOBPOWER = "MobPower";
    public static final String AD_SDK_PLATFORM_APPLOVIN = "Applovin";
    public static final String AD_SDK_PLATFORM_TCASH = "Tcash";
    public static final String AD_SDK_PLATFORM_TDSHOPSDK = "TDShopSDK";

    @SerializedName("placementType")
    private String placementType;
    @SerializedName("platformAppId")
    private String platformAppId;
    @SerializedName("platformPid")
    private String platformPid;
    @SerializedName("platform")
    private String platform;

    @SerializedName("extra")
    private Map<String, Object> extra;

    /**
     * Has no serialized-name annotation, so Gson matches it by the field name itself. It must be
     * non-null before a banner adaptor is initialized, because that adaptor reads its width and
     * height without a null check.
     */
    private AdSize adSize;

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Exposes platformPid under a shorter name. Adaptors treat a null result as an unconfigured
     * placement.
     */
    public String getPid() {
        return platformPid;
    }

    public void setPid(String pid) {
        this.platformPid = pid;
    }

    public String getPlacementType() {
        return placementType;
    }

    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public void setPlatformAppId(String platformAppId) {
        this.platformAppId = platformAppId;
    }

    /**
     * Returns the extra entry as text through String.valueOf, or null when extra or the entry is
     * missing. Gson parses a bare JSON number into a Double, so a value of 42 comes back as
     * "42.0".
     */
    public String getPlatformAppKey() {
        if (extra != null && extra.get("platformAppKey") != null) {
            return String.valueOf(extra.get("platformAppKey"));
        } else {
            return null;
        }
    }
}
