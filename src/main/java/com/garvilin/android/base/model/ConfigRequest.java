/*
 * Request body for the config list call. It carries the app id, a fixed service name of
 * "mediation", and a configs list that starts empty.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ConfigRequest {
    @SerializedName("service")
    private String service = "mediation";
    @SerializedName("appId")
    private String appId;
    @SerializedName("configs")
    private List<String> configs = new ArrayList<>();

    public ConfigRequest(String appId) {
        this.appId = appId;
    }

}
