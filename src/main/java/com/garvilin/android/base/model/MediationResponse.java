/*
 * Mediation list reply that maps the JSON "platformList" array onto AdModel entries.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;
import com.elbefen.mediation_common.AdModel;

import java.util.List;

public final class MediationResponse {
    @SerializedName(value = "platformList")
    public List<AdModel> platformList;
}
