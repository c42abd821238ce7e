/*
 * Request body for the host list call. It carries the app id, the fixed service "mediation", and a
 * hosts list that the constructor leaves empty.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class HostRequest {
    @SerializedName("service")
    private String service = "mediation";
    @SerializedName("appId")
    private String appId;
    @SerializedName("hosts")
    private List<String> hosts;

    public HostRequest(String appId) {
        this.appId = appId;
        this.hosts = new ArrayList<>();
    }
}
