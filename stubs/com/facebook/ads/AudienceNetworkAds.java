// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Init finishes on the next main-loop turn and always succeeds; afterwards isInitialized is true.
 */
public class AudienceNetworkAds {
    static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * The context is ignored here, whereas the SDK uses it to start up.
     */
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initialized = true;
                    if (listener != null) {
                        listener.onInitialized(new InitResult() {
                            @Override
                            public boolean isSuccess() {
                                return true;
                            }

                            @Override
                            public String getMessage() {
                                return "Audience Network stand-in initialized";
                            }
                        });
                    }
                }
            });
        }
    }
}
