/*
 * Input to AdaptorLoader.loadAds: the placement to look up and the size each returned entry gets.
 */
package com.garvilin.android.request;

import com.elbefen.mediation_common.AdSize;

/**
 * Plain holder for a placement id and its ad size; both fields are public and start null.
 */
public final class AdRequest {
    public String placementId;
    public AdSize adSize;
}
