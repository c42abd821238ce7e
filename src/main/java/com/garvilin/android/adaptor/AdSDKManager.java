/*
 * Shared holder for a context, a name-keyed map of ad SDK adaptors and a static instance.
 */
package com.garvilin.android.adaptor;

import android.content.Context;

import com.elbefen.mediation_common.IAdSDKAdaptor;

import java.util.Map;

public final class AdSDKManager {
    public Map<String, IAdSDKAdaptor> adaptors;

    public Context mContext;

    public static AdSDKManager instance;
}
