/*
 * Answers whether an ad network has an adaptor class that can be loaded at runtime. It looks the
 * network name up in a static name-to-class-name table, which is filled on first use.
 */
package com.garvilin.android.adaptor;

import java.util.HashMap;

public final class AdSDKRegistry {

    public static HashMap<String, String> adaptorClassNames = new HashMap<>();

    public static boolean isAdaptorAvailable(String name) {
        if (name == null) return false;

        // The table is seeded only while it is empty, so the first call fills it and later calls
        // reuse it. Lookups are case-sensitive, so "facebook" finds nothing and gives false.
        if (adaptorClassNames.values().size() <= 0) {
            adaptorClassNames.put("Facebook", "com.elbefen.mediation_facebook.FacebookAdSDKAdaptor");
            adaptorClassNames.put("Google", "com.elbefen.mediation_google.GoogleAdSDKAdaptor");
            adaptorClassNames.put("TDShopSDK", "com.elbefen.mediation_tdshop.TDShopAdSDKAdaptor");
            adaptorClassNames.put("Tcash", "com.elbefen.mediation_tcash.TcashAdSDKAdaptor");
            adaptorClassNames.put("MoPub", "com.elbefen.mediation_mopub.MoPubAdSDKAdaptor");
            adaptorClassNames.put("IronSource", "com.elbefen.mediation_ironsource.IronSourceAdSDKAdaptor");
            adaptorClassNames.put("AdTiming", "com.elbefen.mediation_adtiming.AdTimingAdSDKAdaptor");
            adaptorClassNames.put("Applovin", "com.elbefen.mediation_applovin.ApplovinAdSDKAdaptor");
            adaptorClassNames.put("Mintegral", "com.elbefen.mediation_mintegral.MintegralAdSDKAdaptor");
            adaptorClassNames.put("InMobi", "com.elbefen.mediation_inmobi.InMobiAdSDKAdaptor");
            adaptorClassNames.put("AdColony", "com.elbefen.mediation_adcolony.AdColonyAdSDKAdaptor");
        }

        String className = adaptorClassNames.get(name);
        if (className == null) return false;

        // Class.forName both loads and initializes the adaptor class. A ClassNotFoundException, or
        // any other Exception, means the adaptor is treated as unavailable.
        try {
            Class.forName(className);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
