package com.elbefen.mediation_facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared gate that starts Audience Network initialization and lets adaptors put off loading
 * until it finishes. initialize must run before runWhenInitialized, because it creates the
 * pending-callback list. Callbacks registered while initialization is in progress are queued and
 * all run with the result in onInitialized; callbacks registered later run at once with the stored
 * result.
 */
public final class FacebookSdkInitializer implements AudienceNetworkAds.InitListener {

    private static FacebookSdkInitializer instance = new FacebookSdkInitializer();
    private boolean initSuccess = false;
    private boolean initializing = false;
    private List<InitCallback> pendingCallbacks;

    static FacebookSdkInitializer getInstance() {
        return instance;
    }

    static void initialize(Context context) {
        // The list is created once and then kept, so callbacks queued by an earlier call survive a
        // repeated initialize.
        if (instance.pendingCallbacks == null) {
            instance.pendingCallbacks = new ArrayList<>();
        }
        // When the SDK is already initialized, no new init starts, initializing is left
        // unchanged and the init counts as a success.
        if (AudienceNetworkAds.isInitialized(context)) {
            instance.initSuccess = true;
            return;
        }

        instance.initializing = true;
        AdSettings.setDebugBuild(false);
        AdSettings.setTestMode(false);
        AdInternalSettings.setDebugBuild(false);
        AdInternalSettings.setTestMode(false);
        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(instance)
                .initialize();
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
        // The flags are updated before the callbacks run, so a callback that registers another one
        // has it run at once instead of queued.
        initializing = false;
        initSuccess = result.isSuccess();
        for (InitCallback callback : pendingCallbacks) {
            callback.onResult(result.isSuccess());
        }
        pendingCallbacks.clear();
    }

    interface InitCallback {
        void onResult(boolean success);
    }

    public final void runWhenInitialized(InitCallback callback) {
        // Before initialize has ever run, initializing and initSuccess are both false, so the
        // callback receives failure at once.
        if (initializing) {
            pendingCallbacks.add(callback);
            return;
        }
        callback.onResult(initSuccess);
    }
}
