/*
 * Loads one ad for a placement ID by asking AdaptorLoader for an ordered list of adaptors and
 * trying them one at a time until one loads. preload starts a round, innerRealPreload attaches a
 * forwarding listener to the adaptor at currIndex, and that listener's onAdError advances
 * currIndex and recurses, so the list is walked in order. The adaptor that loads stays as
 * mCurrAdAdaptor, which show and destroy act on, and each step is reported through
 * StatisticReporter. Results reach the caller through the IAdListener given to setAdListener,
 * which may be null.
 */
package com.garvilin.android;

import android.app.Activity;

import com.welnetra.base_mediation.Logger;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.init.AdaptorLoader;
import com.garvilin.android.request.AdRequestCallback;
import com.garvilin.android.request.AdRequest;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdListener;

import java.util.List;

public class Ad {

    private Activity mContext;
    private String mPid;
    private List<IAdAdaptor> mAdAdaptors;
    /**
     * The adaptor most recently started by innerRealPreload; after a successful load it is the one
     * show and destroy use.
     */
    private IAdAdaptor mCurrAdAdaptor;
    private IAdListener mAdListener;
    /**
     * Position in mAdAdaptors of the adaptor being tried; preload resets it to 0 and each adaptor
     * error adds 1.
     */
    private int currIndex;
    /**
     * Set by preload and cleared when a round ends in a load, no fill or a failed request, so a
     * second preload during a round does nothing.
     */
    private boolean isLoading = false;


    public Ad(Activity activity, String pid) {
        this.mContext = activity;
        this.mPid = pid;
    }

    /**
     * Destroys every adaptor of the last list, the current one included; does nothing before the
     * first successful request.
     */
    private void destroyAllCurrAd() {
        if (mAdAdaptors == null)
            return;
        for (IAdAdaptor adAdaptor : mAdAdaptors) {
            adAdaptor.destroy();
        }
    }

    /**
     * A nonzero code is reported even with no listener set, then passed to onAdError as is; code 0
     * with a null or empty list becomes AD_NO_PLATFORM (-2003).
     */
    private void innerPreloadErrorCallBack(int code, String msg, List<IAdAdaptor> adAdaptorList) {
        if (code != 0) {
            StatisticReporter.reportAdError(mPid, new ApiException(msg, code));
        }
        if (mAdListener == null)
            return;

        if (code != 0) {
            mAdListener.onAdError(msg);
        } else {
            if (adAdaptorList == null || adAdaptorList.size() <= 0) {
                mAdListener.onAdError(AdError.AD_NO_PLATFORM.msg);
                StatisticReporter.reportAdError(mPid, new ApiException(AdError.AD_NO_PLATFORM.msg, AdError.AD_NO_PLATFORM.code));
            }
        }
    }

    private void innerRealPreload() {
        // Past the end of the list means every adaptor failed: with two adaptors, failures at
        // index 0 and 1 bring currIndex to 2, which reports No fill (-2001) and destroys them all.
        if (mAdAdaptors.size() <= currIndex) {
            innerPreloadErrorCallBack(AdError.AD_PRELOAD_NO_FILL.code, AdError.AD_PRELOAD_NO_FILL.msg, mAdAdaptors);
            destroyAllCurrAd();
            isLoading = false;
            return;
        }
        final IAdAdaptor adAdaptor = mAdAdaptors.get(currIndex);
        // Set before the listener is attached because every callback below reads mCurrAdAdaptor
        // for its statistics.
        mCurrAdAdaptor = adAdaptor;

        StatisticReporter.reportAdSend(mPid, adAdaptor.getAdModel());
        adAdaptor.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdListener != null)
                    mAdListener.onAdLoaded();
                // Keeps only the adaptor that loaded; every other adaptor in the list is
                // destroyed.
                for (IAdAdaptor adBase : mAdAdaptors) {
                    if (mCurrAdAdaptor != adBase) {
                        adBase.destroy();
                    }
                }
                StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), null);
                isLoading = false;
            }

            @Override
            public void onAdClick() {
                if (mAdListener != null)
                    mAdListener.onAdClick();
                StatisticReporter.reportAdClicked(mPid, mCurrAdAdaptor.getAdModel());
            }


            @Override
            public void onAdClose() {
                if (mAdListener != null)
                    mAdListener.onAdClose();
                StatisticReporter.reportAdClosed(mPid, mCurrAdAdaptor.getAdModel());
                // Calls the outer Ad.destroy, which destroys only the current adaptor.
                destroy();
            }

            @Override
            public void onAdShow() {
                if (mAdListener != null)
                    mAdListener.onAdShow();
                StatisticReporter.reportAdShowed(mPid, mCurrAdAdaptor.getAdModel());
            }

            @Override
            public void onAdError(String error) {
                StatisticReporter.reportAdSended(mPid, mCurrAdAdaptor.getAdModel(), new ApiException(error, -1));
                Logger.debug(mCurrAdAdaptor.getAdModel().getPlatform() + mCurrAdAdaptor.getAdModel().getPlacementType() + "-" + "广告加载失败：" + error + "\n,尝试使用下一个加载");
                // Moves on to the next adaptor; the recursion ends at the size check at the top of
                // innerRealPreload.
                currIndex = currIndex + 1;
                innerRealPreload();
            }

            @Override
            public void onAdComplete() {
                if (mAdListener != null)
                    mAdListener.onAdComplete();
            }
        });
        Logger.debug(adAdaptor.getAdModel().getPlatform() + ":" + adAdaptor.getAdModel().getPlacementType() + ":" + "Ad开始加载");
        adAdaptor.preload();
    }

    public void destroy() {
        if (mCurrAdAdaptor != null) {
            mCurrAdAdaptor.destroy();
        }
    }

    /**
     * Without SDK initialisation the listener gets SDK not initialed (-1003) and isLoading is left
     * untouched; a null pid returns silently.
     */
    public void preload() {
        if (!Mediation.isSDKInitialed) {
            innerPreloadErrorCallBack(AdError.SDK_NOT_INITIALED.code, AdError.SDK_NOT_INITIALED.msg, null);
            return;
        }
        if (mPid == null)
            return;

        if (isLoading) {
            return;
        }
        isLoading = true;

        // Clears adaptors left from a previous round before the index is reset and a new list is
        // requested.
        destroyAllCurrAd();
        currIndex = 0;
        AdRequest request = new AdRequest();
        request.placementId = mPid;

        StatisticReporter.reportAdRequest(mPid);
        AdaptorLoader.instance.loadAds(mContext, request, new AdRequestCallback() {
            @Override
            public void onAdRequestFinish(int code, String msg, List<IAdAdaptor> adAdaptorlist) {
                // Code 0 with a non-empty list starts the walk at index 0; anything else,
                // including code 0 with an empty list, ends the round through
                // innerPreloadErrorCallBack.
                if (code == 0 && adAdaptorlist != null && adAdaptorlist.size() > 0) {
                    mAdAdaptors = adAdaptorlist;
                    innerRealPreload();
                    StatisticReporter.reportAdResponse(mPid, null);
                } else {
                    StatisticReporter.reportAdResponse(mPid, new ApiException(msg, code));
                    innerPreloadErrorCallBack(code, msg, adAdaptorlist);
                    isLoading = false;
                }
            }
        });
    }

    public void setAdListener(IAdListener callback) {
        this.mAdListener = callback;
    }

    /**
     * Does nothing until an adaptor has been started; the activity passed here may differ from the
     * one given to the constructor.
     */
    public void show(Activity activity) {
        if (mCurrAdAdaptor != null)
            mCurrAdAdaptor.show(activity);
    }
}
