package com.elbefen.mediation_common;

import android.view.View;

/**
 * Ad adaptor that also hands out the view holding its banner.
 */
public interface IBannerAdaptor extends IAdAdaptor {
    View getBannerAdView();
}
