/*
 * Contract for one ad placement: initialized with an activity and model, given a listener,
 * preloaded, shown, then destroyed.
 */
package com.elbefen.mediation_common;

import android.app.Activity;

public interface IAdAdaptor {
    void initAdAdaptor(Activity activity, AdModel adModel);

    void destroy();

    void preload();

    void show(Activity activity);

    void setAdListener(IAdListener listener);

    void setTestDeviceId(String testDeviceId);

    AdModel getAdModel();
}
