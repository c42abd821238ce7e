/*
 * Asks for ad consent, starts the Presage SDK, and loads and shows one interstitial and one opt-in
 * video ad through static methods, passing SDK callbacks on to caller-supplied listeners. init
 * starts the SDK on the UI thread whether the consent request completes or fails. Each preload
 * stores its listener in a static field, builds a new ad object for the given ad id and starts
 * loading it. The show and isLoaded methods read those same static fields, so a later preload
 * replaces both the earlier ad object and its listener.
 */
package tc.com.tc;

import android.app.Activity;
import android.util.Log;

import com.ogury.consent.manager.ConsentListener;
import com.ogury.consent.manager.ConsentManager;
import com.ogury.consent.manager.util.consent.ConsentException;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

public class showAD {
    /**
     * Shared tag for every log call in this class.
     */
    static String TAG = "TC";
    public static void init(Activity ac, String appid){
        // The SDK is started only inside these callbacks, so the start waits for a consent answer;
        // the Answer value is never inspected.
        ConsentManager.ask(ac, appid, new ConsentListener() {
            @Override
            public final void onComplete(ConsentManager.Answer result) {
                // Both callbacks hand the start call to the activity's UI thread with
                // runOnUiThread rather than running it on the callback's own thread.
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ConsentManager onComplete");
                        Presage.getInstance().start(appid, ac);
                    }
                });
            }

            @Override
            public final void onError(ConsentException exception) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "ConsentManager onError", exception);
                        // The SDK still starts when consent fails, so ads can load without a
                        // consent answer.
                        Presage.getInstance().start(appid, ac);
                    }
                });
            }
        });
        // Logged as soon as ask returns, which does not mean the SDK has started yet.
        Log.v(TAG,"ad init");
    }
    
    /**
     * Callbacks read this field when each event fires, not when the ad was built, so events from
     * an earlier interstitial go to the newest listener. It is dereferenced without a null check,
     * so preloadInterstitial needs a non-null listener.
     */
    static ADListener _Listener;
    public static void preloadInterstitial(Activity ac, String adid,ADListener listener){
        // Set before loading so that any callback raised during the load already finds the
        // listener.
        _Listener = listener;
        loadInterstitialAd(ac,adid);
    }
 
    /**
     * Holds the most recent interstitial only; each loadInterstitialAd call replaces it.
     */
    static PresageInterstitial interstitial;
    static void loadInterstitialAd(Activity ac, String adid){
        AdConfig adConfig = new AdConfig(adid);
        interstitial = new PresageInterstitial(ac, adConfig);
        interstitial.setInterstitialCallback(new PresageInterstitialCallback() {
          
                    @Override
                    public final void onAdAvailable() {
                        // Availability is only logged and is never forwarded to the listener.
                        Log.i(TAG, "on ad available");
                    }

                    @Override
                    public final void onAdNotAvailable() {
                        Log.i(TAG, "on ad not available");
                        _Listener.onAdNotAvailable();
                    }

                    @Override
                    public final void onAdLoaded() {
                        Log.i(TAG, "on ad loaded");
                        _Listener.onAdLoaded();
                    }

                    @Override
                    public final void onAdNotLoaded() {
                        Log.i(TAG, "on ad not loaded");
                        _Listener.onAdNotLoaded();
                    }

                    @Override
                    public final void onAdDisplayed() {
                        Log.i(TAG, "on ad displayed");
                        _Listener.onAdDisplayed();
                    }

                    @Override
                    public final void onAdError(int errorCode) {
                        Log.i(TAG, "on ad error "+errorCode);
                        _Listener.onAdError(errorCode);
                    }

                    @Override
                    public final void onAdClosed() {
                        Log.i(TAG, "on ad closed");
                        _Listener.onAdClosed();
                    }
        });
        // Loading runs asynchronously, and the outcome arrives through the callbacks above.
        interstitial.load();
    }


    /**
     * Works like _Listener for video events and has the same non-null requirement.
     */
    static VideoADListener _videoListener;
    public static void preloadVideo(Activity ac, String adid,VideoADListener listener){
        _videoListener = listener;
        loadVideo(ac,adid);
    }

    /**
     * Holds the most recent opt-in video only; each loadVideo call replaces it.
     */
    static PresageOptinVideo optionVideo;
    static void loadVideo(Activity ac, String adid){
        AdConfig optinVideoAdConfig = new AdConfig(adid);
        optionVideo = new PresageOptinVideo(ac, optinVideoAdConfig);
        optionVideo.setOptinVideoCallback(new PresageOptinVideoCallback() {
            @Override
            public void onAdRewarded(RewardItem item) {
                // The reward is only logged, so the listener never learns that a reward was
                // earned.
                Log.i(TAG, "onAdRewarded");
            }
            @Override
            public void onAdAvailable() {
                Log.i(TAG, "onAdAvailable");
                _videoListener.onAdAvailable();
            }
            @Override
            public void onAdNotAvailable() {
                Log.i(TAG, "onAdNotAvailable");
                _videoListener.onAdNotAvailable();
            }
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
                _videoListener.onAdLoaded();
            }
            @Override
            public void onAdNotLoaded() {
                Log.i(TAG, "onAdNotLoaded");
                _videoListener.onAdNotLoaded();
            }
            @Override
            public void onAdDisplayed() {
                Log.i(TAG, "onAdDisplayed");
                _videoListener.onAdDisplayed();
            }
            @Override
            public void onAdError(int errorCode) {
                Log.i(TAG, "onAdError : " + errorCode);
                _videoListener.onAdError(errorCode);
            }
            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                _videoListener.onAdClosed();
            }
        });
        // The load result is reported through the callbacks, for example onAdLoaded or
        // onAdNotLoaded.
        optionVideo.load();

    }

    /**
     * Returns false until preloadVideo has run at least once.
     */
    public static boolean videoIsLoaded(){
        if(optionVideo != null){
            return optionVideo.isLoaded();
        }
        return false;
    }
    /**
     * Returns false until preloadInterstitial has run at least once.
     */
    public static boolean interstitialIsLoaded(){
        if(interstitial != null){
            return interstitial.isLoaded();
        }
        return false;
    }
    /**
     * Does nothing when no interstitial exists or it has not finished loading, and no listener
     * event is fired in that case.
     */
    public static void showInterstitialAd(){
        if(interstitial != null && interstitial.isLoaded()){
            interstitial.show();
        }
    }
    /**
     * Like showInterstitialAd, this silently skips an opt-in video that is missing or not yet
     * loaded.
     */
    public static void showVideoAd(){
        if (optionVideo != null && optionVideo.isLoaded()){
            optionVideo.show();
        }
    }
}
