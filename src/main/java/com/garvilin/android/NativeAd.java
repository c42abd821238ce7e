/*
 * Loads a native ad for one placement by trying adaptors from AdaptorLoader in order until one
 * delivers its assets. preload requests candidates, and innerRealPreload starts the first
 * INativeAdAdaptor at or after currIndex. Its listener either advances to the next candidate on
 * error or, once assets arrive, hands them to the caller and destroys the rest. The caller then
 * passes its views to registerViewForInteraction, which forwards them to the selected adaptor.
 * Unlike the banner, this class handles no views itself, and preload may run again at any time.
 */
package com.garvilin.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnetra.base_mediation.Logger;
import com.garvilin.android.request.AdRequestCallback;
import com.garvilin.android.request.AdRequest;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.init.AdaptorLoader;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.INativeAdAdaptor;
import com.elbefen.mediation_common.INativeAdListener;
import com.elbefen.mediation_common.NativeAdAssets;
import com.elbefen.mediation_common.NativeAdMediaView;

import java.util.List;
import java.util.Map;

public class NativeAd {

    /**
     * Activity handed to the loader on every preload.
     */
    private Activity mContext;
    private String mPid;
    private INativeAdListener mAdListener;
    /**
     * Candidates from the last successful request, in the order they are tried.
     */
    private List<IAdAdaptor> mAdAdaptors;
    private Map<String, View> mNativeViews;
    private ViewGroup mParent;
    private NativeAdMediaView mMediaView;
    private NativeAdMediaView mIconView;

    /**
     * Position in mAdAdaptors of the adaptor being tried; reset to 0 on each preload.
     */
    private int currIndex;

    /**
     * Adaptor currently loading or holding the ad; events and view registration go through it.
     */
    private INativeAdAdaptor mCurrAdAdaptor;

    public NativeAd(Activity context, String pid) {
        mContext = context;
        mPid = pid;
    }


    /**
     * Destroys only the selected adaptor; other candidates are left as they are and no field is
     * cleared.
     */
    public void destroy() {
        if (mCurrAdAdaptor != null) {
            mCurrAdAdaptor.destroy();
        }
    }

    private void destroyAllCurrAd() {
        if (mAdAdaptors == null) {
            return;
        }

        for (IAdAdaptor adAdaptor : mAdAdaptors) {
            adAdaptor.destroy();
        }
    }

    /**
     * Each call destroys all earlier candidates before requesting new ones, so an ad already
     * loaded here is destroyed too. An uninitialized SDK is reported through the listener; a null
     * pid returns with no callback.
     */
    public void preload() {
        if (!Mediation.isSDKInitialed) {
            AdError error = AdError.SDK_NOT_INITIALED;
            innerPreloadErrorCallBack(error.code, error.msg, null);
            return;
        }


        if (mPid == null) {
            return;
        }

        destroyAllCurrAd();

        currIndex = 0;

        AdRequest adRequest = new AdRequest();
        adRequest.placementId = mPid;

        AdaptorLoader.instance.loadAds(mContext, adRequest, new AdRequestCallback() {
            @Override
            public void onAdRequestFinish(int errorCode, String errorMsg, List<IAdAdaptor> result) {
                // A nonzero code, a null list or an empty list counts as failure; on success the
                // list is stored and the first suitable adaptor is started.
                if (errorCode != 0 || result == null || result.size() <= 0) {
                    StatisticReporter.reportAdResponse(mPid, new ApiException(errorMsg, errorCode));
                    innerPreloadErrorCallBack(errorCode, errorMsg, result);
                } else {
                    mAdAdaptors = result;
                    innerRealPreload();
                    StatisticReporter.reportAdResponse(mPid, null);
                }
            }
        });
    }

    private void innerRealPreload() {
        // Loops only past mismatched adaptors; after one preload starts it breaks, and the next
        // candidate is tried by re-entering from onNativeAdError.
        while (true) {
            // Once every candidate has been tried, all are destroyed and no-fill is reported; e.g.
            // a list holding one non-native adaptor ends here after a single skip.
            if (mAdAdaptors.size() <= currIndex) {
                destroyAllCurrAd();
                AdError error = AdError.AD_PRELOAD_NO_FILL;
                innerPreloadErrorCallBack(error.code, error.msg, mAdAdaptors);
                return;
            }

            IAdAdaptor adaptor = mAdAdaptors.get(currIndex);

            if (!(adaptor instanceof INativeAdAdaptor)) {
                Logger.error("广告类型不匹配");
                currIndex++;
                continue;
            }
            mCurrAdAdaptor = (INativeAdAdaptor) adaptor;

            StatisticReporter.reportAdSend(mPid, adaptor.getAdModel());

            mCurrAdAdaptor.setNativeAdListener(new INativeAdListener() {

                @Override
                public void onNativeAdAssetsLoaded(NativeAdAssets assets) {
                    if(mAdListener != null){
                        mAdListener.onNativeAdAssetsLoaded(assets);
                    }
                    // Only the adaptor that delivered the assets survives; the others are
                    // destroyed.
                    for (IAdAdaptor aAdaptor : mAdAdaptors) {
                        if (mCurrAdAdaptor != aAdaptor) {
                            aAdaptor.destroy();
                        }
                    }
                    StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), null);

                }

                @Override
                public void onNativeAdError(String errorMsg) {
                    StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), new ApiException(errorMsg, -1));
                    Logger.debug(mCurrAdAdaptor.getAdModel().getPlatform()+"NativeAd-广告加载失败："+errorMsg+"\n,尝试使用下一个加载");
                    // Advancing the index, then re-entering, tries the next candidate in the same
                    // list.
                    currIndex++;
                    innerRealPreload();
                }

                @Override
                public void onNativeAdShow() {

                    StatisticReporter.reportAdShowed(mPid, mCurrAdAdaptor.getAdModel());
                }
            });
            adaptor.preload();
            Logger.debug(mCurrAdAdaptor.getAdModel().getPlatform()+":NativeAd开始加载");
            break;
        }
    }

    /**
     * Forwards failures to the listener. A nonzero code passes its message through and is reported
     * to statistics even without a listener, and a zero code with no adaptors becomes
     * AD_NO_PLATFORM. Any other case stays silent, because success is signalled by
     * onNativeAdAssetsLoaded instead.
     */
    private void innerPreloadErrorCallBack(int errorCode, String errorMsg, List<IAdAdaptor> result) {
        if (errorCode != 0) {
            StatisticReporter.reportAdError(mPid, new ApiException(errorMsg, errorCode));
        }

        if (mAdListener == null) {
            return;
        }

        if (errorCode != 0) {
            mAdListener.onNativeAdError(errorMsg);
        } else if (result == null || result.size() <= 0) {
            mAdListener.onNativeAdError(AdError.AD_NO_PLATFORM.msg);
            StatisticReporter.reportAdError(mPid, new ApiException(AdError.AD_NO_PLATFORM.msg, AdError.AD_NO_PLATFORM.code));
        }
    }

    public void setNativeAdListener(INativeAdListener adListener) {
        this.mAdListener = adListener;
    }


    /**
     * 注册广告为可交互状态,所有广告逻辑都决定于此，请对照各平台接入文档确认使用方式以免有误操作
     *
     * @param parent       根布局
     * @param mMediaView   主视图
     * @param mIconView    图标视图:可为null
     * @param mNativeViews 可点击视图map
     */
    public void registerViewForInteraction(ViewGroup parent, NativeAdMediaView mMediaView, NativeAdMediaView mIconView, Map<String, View> mNativeViews) {
        // Views are forwarded only if an adaptor has been selected, and one is selected as soon as
        // its preload starts, not when its assets arrive.
        this.mParent = parent;
        this.mNativeViews = mNativeViews;
        this.mMediaView = mMediaView;
        this.mIconView = mIconView;
        if (mCurrAdAdaptor != null) {
            mCurrAdAdaptor.registerViewForInteraction(mParent, mMediaView, mIconView, mNativeViews);
        }
    }
}
