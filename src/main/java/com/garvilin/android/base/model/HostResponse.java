/*
 * Host list reply with the dn value that ApiClient saves and the HostInfo entries.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HostResponse {
    @SerializedName("dn")
    public String domainName;
    @SerializedName("hosts")
    public List<HostInfo> hosts;
}
