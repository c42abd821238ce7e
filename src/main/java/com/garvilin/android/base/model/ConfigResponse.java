/*
 * Config list reply with a serial number, which ApiClient stores, and the list of config items.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConfigResponse {
    @SerializedName("sn")
    public String serialNumber;
    @SerializedName("configs")
    public List<ConfigItem> configs;
}
