/*
 * Asks DataManager for the placement's mediation response. Inside the success callback it stamps
 * the requested size on every entry, creates and initialises any missing platform SDK adaptor in
 * AdSDKManager.adaptors, and then asks each SDK adaptor for an ad adaptor that matches the entry's
 * placement type. The resulting list, in response order, goes to requestCallback; a failed config
 * request reports -1 instead. AdSDKManager.instance must be set before a success arrives, because
 * its adaptors map is read through it directly.
 */
package com.garvilin.android.init;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvilin.android.AdError;
import com.garvilin.android.AdSetting;
import com.welnetra.base_mediation.Logger;
import com.garvilin.android.base.core.DataManager;
import com.garvilin.android.base.util.ResultCallback;
import com.garvilin.android.base.model.MediationResponse;
import com.garvilin.android.request.AdRequestCallback;
import com.garvilin.android.request.AdRequest;
import com.garvilin.android.adaptor.AdSDKManager;
import com.garvilin.android.adaptor.AdSDKRegistry;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdSDKAdaptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a placement's mediation response into ad adaptors. Each platform SDK adaptor is created
 * and initialised once and kept in AdSDKManager.
 */
public final class AdaptorLoader {
    /**
     * A public static holder; nothing in this class assigns it.
     */
    public static AdaptorLoader instance;
    Context mContext;
    /**
     * request must be non-null. requestCallback is checked for null only on failure, so the success
     * path needs a non-null one.
     */
    public final void loadAds(Activity hostActivity, AdRequest request, AdRequestCallback requestCallback) {
        // The placement id keys the config lookup. loadAds returns nothing itself; results reach
        // the caller only through requestCallback.
        DataManager.getInstance().requestData(request.placementId, new ResultCallback() {
            @Override
            public void onSucceed(Object response) {
                // Each platform entry gets the requested ad size before any adaptor is built.
                MediationResponse info = (MediationResponse) response;
                //set ad size
                if (info != null && info.platformList != null) {
                    for (AdModel model : info.platformList) {
                        // When request.adSize is null, every entry gets null.
                        model.setAdSize(request.adSize);
                    }
                }
                //init sdks

                List<IAdAdaptor> addAdaptors = null;
                // This comes from InitTask, which creates it together with AdaptorLoader.
                AdSDKManager manager = AdSDKManager.instance;
                // Without an activity or an adaptor map, addAdaptors stays null and the callback
                // still gets success with a null list.
                if (hostActivity != null && manager.adaptors != null && info != null && info.platformList != null) {
                    //init sdk
                    if (info.platformList != null) {
                        // First pass: make sure each platform named in the response has an
                        // initialised SDK adaptor before any ad adaptor is requested.
                        for (AdModel adModel : info.platformList) {
                            // Only platforms with no adaptor yet are created, so later requests
                            // reuse the initialised SDK.
                            if (adModel.getPlatform() != null && manager.adaptors.get(adModel.getPlatform()) == null) {
                                if(AdSDKRegistry.isAdaptorAvailable(adModel.getPlatform()))
                                {
                                    // Platform names must match exactly, case included. The
                                    // adaptor class is the registry's entry for the name, so only
                                    // adaptors present in the build are created.
                                    IAdSDKAdaptor adSDKAdaptor = null;
                                    try {
                                        // Reflection needs a public no-argument constructor.
                                        // Class-not-found, instantiation, access and cast failures
                                        // are all caught by the Exception handler below.
                                        adSDKAdaptor = (IAdSDKAdaptor) Class.forName(AdSDKRegistry.adaptorClassNames.get(adModel.getPlatform())).newInstance();
                                    } catch (Exception e) {
                                        // An adaptor that cannot be created leaves this null, and
                                        // nothing is registered.
                                        Logger.error("adaptor for " + adModel.getPlatform() + " not created: " + e);
                                    }
                                    if (adSDKAdaptor != null) {
                                        // Initialised with the manager's application context, not
                                        // the host activity.
                                        adSDKAdaptor.initAdSDK(manager.mContext, adModel, null);
                                        // The adaptor is stored only after initAdSDK has been
                                        // called on it, so every map entry has been initialised.
                                        manager.adaptors.put(adModel.getPlatform(), adSDKAdaptor);
                                    }
                                }
                            }
                        }
                    }
                    // Second pass, in response order: one ad adaptor for each entry whose platform
                    // has an SDK adaptor. Empty platform names are skipped.
                    addAdaptors = new ArrayList<IAdAdaptor>();
                    // Example: a response listing platform A, whose adaptor exists, and platform
                    // B, whose adaptor could not be created, yields a list holding only A's ad
                    // adaptor.
                    for (AdModel adModel : info.platformList) {
                        String platform = adModel.getPlatform();
                        if (!TextUtils.isEmpty(platform)) {
                            IAdSDKAdaptor sdkAdaptor = manager.adaptors.get(platform);
                            if (sdkAdaptor != null) {
                                // This default is kept for placement types not listed below.
                                // getPlacementType must not return null here.
                                IAdAdaptor adAdaptor = sdkAdaptor.getAdAdaptor(hostActivity, adModel);
                                if(adModel.getPlacementType().equals("INTERSTITIAL") || adModel.getPlacementType().equals("REWARDED") ){
                                    adAdaptor = sdkAdaptor.getAdAdaptor(hostActivity, adModel);
                                }
                                // Banner and native replace the default with their own adaptor
                                // kinds.
                                if(adModel.getPlacementType().equals("BANNER")){
                                    adAdaptor = sdkAdaptor.getBannerAdaptor(hostActivity, adModel);
                                }
                                if(adModel.getPlacementType().equals("NATIVE")){
                                    adAdaptor = sdkAdaptor.getNativeAdAdaptor(hostActivity, adModel);
                                }
                                // Null adaptors are dropped. Each kept adaptor gets the test
                                // device id set for its platform.
                                if (adAdaptor != null) {
                                    // The test device id is looked up per platform name, so each
                                    // network gets its own.
                                    adAdaptor.setTestDeviceId(AdSetting.getTestDevice(platform));
                                    addAdaptors.add(adAdaptor);
                                }
                            }


                        }
                    }
                }

                // Reported as success even when the list is empty or null.
                requestCallback.onAdRequestFinish(AdError.COMMON_SUCCESS.code, AdError.COMMON_SUCCESS.msg, addAdaptors);
            }

            @Override
            public void onFailed(Exception e) {


                if(requestCallback != null) {
                    // Failure uses code -1 and passes no adaptor list.
                    requestCallback.onAdRequestFinish(-1, e.getMessage(), null);
                }


            }
        });
    }
}
