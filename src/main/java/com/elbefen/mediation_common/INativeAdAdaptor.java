package com.elbefen.mediation_common;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Native ad adaptor: it reports assets to its own listener and binds the app's container, media,
 * icon and keyed asset views.
 */
public interface INativeAdAdaptor extends IAdAdaptor {
    void setNativeAdListener(INativeAdListener nativeAdListener);

    void registerViewForInteraction(ViewGroup adContainer, NativeAdMediaView adMediaContainer, NativeAdMediaView adIconContainer, Map<String, View> assets);
}
