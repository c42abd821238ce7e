/*
 * Request body for the mediation list call. It names the app and the placement, and num starts at
 * 20 with nothing here changing it.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

public final class MediationRequest {
    @SerializedName("appId")
    private String appId;
    @SerializedName("pid")
    private String placementId;

    @SerializedName("num")
    private int num = 20;

    public MediationRequest(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }

}
