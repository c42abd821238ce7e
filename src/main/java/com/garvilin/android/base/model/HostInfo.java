/*
 * Gson model that pairs a host name with its base URL.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

public final class HostInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
